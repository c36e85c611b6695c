package com.jaltezo.app.module.personalpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户主页话题列表的ViewHolder
 */
class UserHomePostViewHolder {
    ImageView ivAvatar;//用户头像
    TextView tvUserName;//用户名
    TextView tvYears;//用户出生年月
    TextView tvSkin;//用户皮肤
    /**
     * First topic image, shown whenever the topic has at least one.
     */
    ImageView imageBefore;
    /**
     * Second topic image, shown only with two or more.
     */
    ImageView imageAfter;
    TextView title;//话题标题
    TextView tag;//话题tag
    TextView browseCount;//浏览数
    TextView commentCount;//评论数
    TextView praiseCount;//点赞数
    /**
     * Always hidden by the adapter.
     */
    View before, after;
}
