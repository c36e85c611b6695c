/*
 * Caches the child views of one topic row: the author's avatar, name, age and skin type, the title
 * and tag, two images with their containers, and three counters. InstitutionDetailAdapter fills it
 * once per inflated view and reuses it through the view's tag.
 */
package com.jaltezo.app.module.institution.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 话题列表项ViewHolder
 * 
 */
class TopicItemViewHolder {
    /** 用户头像 **/
    ImageView ivAvatar;
    /** 用户昵称 **/
    TextView tvUserName;
    /** 年龄 **/
    TextView tvYears;
    /** 肤质 **/
    TextView tvSkin;
    /** Title **/
    TextView title;
    /** Tag **/
    TextView tag;
    /** 图片（做前） **/
    ImageView imageBefore;
    /** 图片（做后） **/
    ImageView imageAfter;
    /**
     * Container views around the before and after images, whose visibility the adapter sets on
     * each bind.
     */
    View before;
    View after;
    /** 浏览数 **/
    TextView browseCount;
    /** 评论数 **/
    TextView commentCount;
    /** 赞踩数数 **/
    TextView praiseCount;

}
