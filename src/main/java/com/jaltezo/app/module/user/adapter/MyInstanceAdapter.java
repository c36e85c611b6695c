/*
 * Fills each CommonAdapter row from an Instance: the name text from the first entry of items, the
 * time from start_time, and the cover from the image thumbnail.
 */
package com.jaltezo.app.module.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.module.bean.Instance;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的日记: one row per case, with its cover, its first item and its start date.
 */
public class MyInstanceAdapter extends CommonAdapter<Instance> {

    public MyInstanceAdapter(Context context, List<Instance> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Instance instance) {
        // Expects at least one entry in items; the first entry names the row.
        holder.setText(R.id.my_diary_tv_name, instance.items.get(0));
        holder.setText(R.id.my_diary_tv_time, instance.start_time);
        // A missing image passes a null URL instead of dereferencing image.
        ImageLoader.getInstance().displayImage(instance.image == null ? null : instance.image.thumbnail,
                (ImageView) holder.getConvertView().findViewById(R.id.my_diary_iv_cover), Constants.options);
    }
}
