/*
 * Shows tag names in a grid and marks at most one of them as selected. mPosition holds the
 * selected index and starts at -1, so no cell is marked. setPosition changes the index and rebinds
 * every cell. getView colors the selected cell's name and shows its indicator view, whose width
 * follows the measured length of the name.
 */
package com.jaltezo.app.module.topic.adapter;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.util.ScreenUtils;

import java.util.List;

/**
 * 帖子圈子标签的适配器
 */
public class ZoneTagAdapter extends BaseAdapter {
    private List<Tag> mZoneItems;
    private TextPaint mPaint = new TextPaint();
    /**
     * -1 matches no position. Any index outside 0 to count - 1 likewise leaves every cell
     * unselected.
     */
    private int mPosition = -1;

    public ZoneTagAdapter(List<Tag> zoneItems) {
        this.mZoneItems = zoneItems;
        mPosition = -1;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView and getItem are never called. getItem itself
        // does not check for null.
        return mZoneItems == null ? 0 : mZoneItems.size();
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
            convertView = View.inflate(App.getInstance().getContext(),R.layout.zone_tag_gridview_item,null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_tagname);
            holder.tagView = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the color and the indicator visibility, so a recycled cell that was
        // selected is cleared.
        if (mPosition == position) {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.gplus_color_3));
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.black50));
            holder.tagView.setVisibility(View.GONE);
        }

        String itemName = mZoneItems.get(position).name;

        holder.tv_name.setText(itemName);

        // The cast requires the indicator's parent in zone_tag_gridview_item to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tagView.getLayoutParams();
        // The width is the name's width measured with mPaint, plus 5, passed through dip2px. For
        // example, a measurement of 40 gives dip2px(45). mPaint is shared by all cells and is not
        // configured in this class, so it measures with default TextPaint settings.
        layoutParams.width = ScreenUtils.dip2px(5 + mPaint.measureText(itemName));
        holder.tagView.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Rebinds every visible cell so that the previously selected cell loses its color and
     * indicator.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        View tagView;
        TextView tv_name;
    }
}
