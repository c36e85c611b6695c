/*
 * Caches the child views of one expert row so getView can rebind them without looking them up
 * again.
 */
package com.jaltezo.app.module.expert.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.FlowLayout;

class ExpertViewHolder {
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_organization;

    FlowLayout fl_titles;

    /**
     *  个人认证等级不同，显示不同的个人认证类型
     */
    TextView tv_doctorName;
    TextView tv_expertName;
    TextView tv_superUserTagName;
}
