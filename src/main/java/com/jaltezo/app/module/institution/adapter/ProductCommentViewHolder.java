package com.jaltezo.app.module.institution.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

/**
 * 机构评论ViewHolder
 * 
 */
class ProductCommentViewHolder {
    /** 用户头像 **/
	ImageView userAvatar;
    /** 用户名 **/
	TextView userName;
    /** 年龄 **/
	TextView years;
    /** 肤质 **/
	TextView skinType;
    /** 评论内容 **/
	TextView commentContent;
    /** 评分控件 **/
	ScoreComponent scoreComponent;
}
