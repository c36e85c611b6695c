/*
 * Caches a topic row's child views, including the paired before and after images and their
 * indicator views, which ProductDetailAdapter resets on every bind.
 */
package com.jaltezo.app.module.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProductDetailTopicViewHolder {
    ImageView ivAvatar;
    ImageView imageBefore;
    ImageView imageAfter;
    TextView tvUserName;
    TextView tvYears;
    TextView tvSkin;
    TextView title;
    TextView tag;
    TextView browseCount;
    TextView commentCount;
    TextView praiseCount;
    View before;
    View after;
}
