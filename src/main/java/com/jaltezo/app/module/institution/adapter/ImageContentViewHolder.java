package com.jaltezo.app.module.institution.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图文内容ViewHolder
 *
 */
class ImageContentViewHolder {
    /** 内容 **/
    TextView content;
    /** 图片 **/
    ImageView image;
}
