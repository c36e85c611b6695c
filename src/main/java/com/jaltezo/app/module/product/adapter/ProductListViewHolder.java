/*
 * Caches a product row's child views for ProductListAdapter, stored as the row's tag and reused
 * when the row is recycled.
 */
package com.jaltezo.app.module.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

class ProductListViewHolder {
    TextView ranking;
    TextView productName;
    TextView commentCount;
    TextView price;
    ImageView productIcon;
    ScoreComponent scoreButton;
}
