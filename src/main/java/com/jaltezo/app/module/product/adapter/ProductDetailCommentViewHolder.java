/*
 * Caches the child views of an inflated comment row, so ProductDetailAdapter can bind recycled
 * rows without repeating lookups.
 */
package com.jaltezo.app.module.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

class ProductDetailCommentViewHolder {
    ImageView userAvatar;
    TextView userName;
    TextView years;
    TextView skinType;
    TextView commentContent;
    ScoreComponent scoreComponent;
}
