/*
 * Caches a product row's child views for ProductDetailAdapter's product type; it matches the
 * layout ProductListAdapter also inflates.
 */
package com.jaltezo.app.module.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

class ProductDetailProductViewHolder {
    TextView ranking;
    TextView productName;
    TextView commentCount;
    TextView price;
    ImageView productIcon;
    ScoreComponent scoreButton;
}
