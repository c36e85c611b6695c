/*
 * Holds the avatar and name views of one expert preview cell.
 */
package com.jaltezo.app.module.expert.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpertZoneViewHolder {
    ImageView iv_avatar;
    TextView tv_name;
}
