package com.jaltezo.app.module.personalpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a topic row for type 0.
 */
class PersonalPageViewHolder {
	// 头像
	ImageView ivAvatar;
	// 用户名
	TextView tvUserName;
	// 用户生日
	TextView tvYears;
	// 皮肤类型
	TextView tvSkin;
	// 话题图片
	ImageView imageBefore;
	/**
	 * Shown only when a topic has two or more images.
	 */
	ImageView imageAfter;
	//话题标题
	TextView title;
	// 话题tag
	TextView tag;
	// 浏览数
	TextView browseCount;
	// 评论数
	TextView commentCount;
	// 点赞数
	TextView praiseCount;
	/**
	 * Always set INVISIBLE by the adapters.
	 */
	View before, after;
}
