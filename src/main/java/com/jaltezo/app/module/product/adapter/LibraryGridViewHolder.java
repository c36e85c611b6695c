/*
 * Caches the category label of one library grid cell for reuse.
 */
package com.jaltezo.app.module.product.adapter;

import android.widget.TextView;

class LibraryGridViewHolder {
    TextView categoryName;
}
