/*
 * Caches one row's views so getView skips repeated lookups.
 */
package com.jaltezo.app.module.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityAdapterViewHolder {

	ImageView iv_content, iv_type;

	TextView tv_name, tv_status;

}
