/*
 * Holds the avatar, name and address views of one organization row.
 */
package com.jaltezo.app.module.expert.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrganizationViewHolder {
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_address;
}
