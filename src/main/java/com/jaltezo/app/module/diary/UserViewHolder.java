/*
 * Caches the user row's child views as that row's tag, so InstanceDetailAdapter can rebind a
 * recycled user row without new lookups.
 */
package com.jaltezo.app.module.diary;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    final InstanceDetailActivity activity;
    UserViewHolder(InstanceDetailActivity activity){
        super();
        this.activity = activity;
    }

    TextView skinType, startTime, years;
    TextView institutionName, userName;
    ImageView userAvatar;
}
