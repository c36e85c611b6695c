/*
 * Shows a list of Tag as cells one fifth of the screen wide, each with a name and an optional
 * thumbnail icon. One position can be highlighted in pink through setPosition; -1, set at
 * construction, highlights none. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.jaltezo.app.module.topic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Tag;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZoneItemAdapter extends BaseAdapter {
    private List<Tag> mZoneItems;
    /**
     * Index of the highlighted row; -1 matches no row.
     */
    private int mPosition = -1;

    public ZoneItemAdapter(List<Tag> zoneItems) {
        mZoneItems = zoneItems;
        mPosition = -1;
    }

    /**
     * Only the stored index changes; the full redraw recolours the old and new rows.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_zone_home, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.zoneItem_tv_name);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.zoneItem_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The width is recomputed on each bind as the screen width / 5, e.g. 1080 gives 216; the
        // height wraps the content.
        convertView.setLayoutParams(new AbsListView.LayoutParams(App.getInstance().getWidth()/5, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every row is coloured explicitly, so recycled views never keep the pink of another
        // position.
        if (mPosition == position) {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.pink));
        } else {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.content));
        }
        Tag tag = mZoneItems.get(position);
        holder.tv_name.setText(mZoneItems.get(position).name);
        // The icon is hidden when the thumbnail URL is null or empty; icon_url itself is
        // dereferenced, so it must be non-null.
        if (TextUtils.isEmpty(tag.icon_url.thumbnail)){
            holder.iv_icon.setVisibility(View.GONE);
        } else {
            holder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tag.icon_url.thumbnail, holder.iv_icon, Constants.options);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
    }
}
