/*
 * Holds a diary-entry row's child views, so InstanceDetailAdapter can rebind a recycled row
 * through its tag without looking the views up again.
 */
package com.jaltezo.app.module.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PointViewHolder {

    final InstanceDetailActivity activity;
    PointViewHolder(InstanceDetailActivity activity){
        super();
        this.activity = activity;
    }
    TextView content, time, tag, browseCount, commentCount, praiseCount;
    ImageView coverImg, preoperativeImg;

    View topImage, bottom;
}
