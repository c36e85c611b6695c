/*
 * Backs an adapter view of tags, showing each tag's name and an optional icon, and marks one
 * chosen cell with a different text color. setPosition records the chosen cell and requests a
 * redraw, and getView compares each position against it. Cells reuse their inflated views through
 * a ViewHolder kept in the view's tag.
 */
package com.jaltezo.app.module.topic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Tag;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private List<Tag> mZoneItems;
    /**
     * Index of the highlighted cell; -1 matches no position, so nothing is highlighted until
     * setPosition is called.
     */
    private int mPosition = -1;

    public ProjectAdapter(List<Tag> zoneItems) {
        mZoneItems = zoneItems;
        mPosition = -1;
    }

    @Override
    public int getCount() {
        return mZoneItems.size();
    }

    @Override
    public Tag getItem(int position) {
        return mZoneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new cell, whose child views are looked up once and cached in
        // the holder; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(App.getInstance().getContext(), R.layout.gv_typeproject_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_projectName);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_projectType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A color is set in both branches so a recycled cell never keeps the highlight from its
        // last position.
        if (mPosition == position) {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.app_project_text_color_check));
        } else {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.app_project_text_color));
        }
        Tag zone = mZoneItems.get(position);

        // Text and icon are set only when the name is non-empty. Otherwise the name is cleared and
        // the icon hidden, so a reused view drops what it last showed. A non-empty name requires
        // icon_url to be non-null.
        if (!TextUtils.isEmpty(zone.name)) {
            holder.tv_name.setText(mZoneItems.get(position).name);
            // With an empty thumbnail the icon is hidden rather than loaded, so a reused cell
            // shows no stale icon.
            if (TextUtils.isEmpty(zone.icon_url.thumbnail)) {
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(zone.icon_url.thumbnail, holder.iv_icon, Constants.options_round_sub);
            }

        } else {
            holder.tv_name.setText("");
            holder.iv_icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
    }

    /**
     * Passing -1 clears the highlight; notifyDataSetChanged makes getView run again to repaint the
     * colors.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
