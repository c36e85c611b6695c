/*
 * Shows a list of Tag as rows of list_item_zones, each with a name and its large icon loaded with
 * round options. The name is pink for the position set through setPosition and uses the content
 * colour otherwise; -1 highlights none. A tag with no name shows blank text and no icon. Rows are
 * reused through a ViewHolder kept in each view's tag.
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

public class ZonesAdapter extends BaseAdapter {
    private List<Tag> mZoneItems;
    /**
     * Index of the highlighted row; -1 matches no row.
     */
    private int mPosition = -1;

    public ZonesAdapter(List<Tag> zoneItems) {
        mZoneItems = zoneItems;
        mPosition = -1;
    }

    /**
     * Stores the new index and redraws every row, so the previous highlight is cleared.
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
            convertView = View.inflate(App.getInstance().getContext(), R.layout.list_item_zones, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.prjItem_tv_name);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.prjItem_iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every bind, so recycled rows lose an old highlight.
        if (mPosition == position) {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.pink));
        } else {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.content));
        }
        Tag tag = mZoneItems.get(position);
        // A null or empty name blanks the row, and icon_url is then never read. With a name, the
        // icon shows only when the large URL is non-empty.
        if (!TextUtils.isEmpty(tag.name)){
            holder.tv_name.setText(mZoneItems.get(position).name);
            if (TextUtils.isEmpty(tag.icon_url.large)){
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tag.icon_url.large, holder.iv_icon, Constants.options_round_sub);
            }
        } else {
            // Clears text left over from a recycled row.
            holder.tv_name.setText("");
            holder.iv_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
    }
}
