/*
 * Binds a list of Image beans to square image views, reusing inflated rows through a ViewHolder
 * and loading each image's large URL with the image loader. Every tile has one size, computed once
 * in the constructor.
 */
package com.jaltezo.app.module.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows images as square tiles a third of the screen wide, for a HorizontalListView. Taps are left
 * to the list's item click listener.
 */
public class HorizontalImageAdapter extends BaseAdapter {

    List<Image> imageList;
    private LinearLayout.LayoutParams mLayoutParams;

    public HorizontalImageAdapter(List<Image> images, Activity activity) {
        imageList = images;
        // A third of the width App reports: 1080 px gives 360 px tiles, so three fit across. The
        // size is fixed at construction.
        int width = App.getInstance().getWidth() / 3;
        // One LayoutParams instance is shared by every tile.
        mLayoutParams = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Image getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.item_horizontal_image, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_horizontal_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, so recycled views get the size too.
        holder.imageView.setLayoutParams(mLayoutParams);
        // Each bind starts a load of the large URL into the reused ImageView.
        ImageLoader.getInstance().displayImage(getItem(position).large, holder.imageView, Constants.img1options);
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
