/*
 * Lists Instance entries through the shared CommonAdapter, writing each entry's first item and its
 * start time into the two text views of the given layout.
 */
package com.jaltezo.app.module.main;

import android.content.Context;

import com.jaltezo.app.R;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.module.bean.Instance;

import java.util.List;

public class DiaryDialogListAdapter extends CommonAdapter<Instance> {

    public DiaryDialogListAdapter(Context mContext, List<Instance> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, Instance instance) {
        // Shows only the first entry of items, so an Instance with an empty items list throws
        // here.
        holder.setText(R.id.layout_activity_listview_select_name, instance.items.get(0));
        holder.setText(R.id.layout_activity_calendar_diary_time, instance.start_time);
    }
}
