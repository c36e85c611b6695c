/*
 * Caches the name TextView of one popup list row.
 */
package com.jaltezo.app.module.institution.adapter;

import android.widget.TextView;

/**
 * 弹出窗口列表项ViewHolder
 * 
 */
class PopupWindowItemViewHolder {

    TextView name;

}
