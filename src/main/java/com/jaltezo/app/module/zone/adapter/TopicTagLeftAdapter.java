/*
 * Lists Tag names in a column where at most one row is highlighted as selected. setPosition stores
 * the chosen index and triggers a redraw only when it changes, and getCurrentPostion reads it
 * back. getView compares each row's position with that stored index to choose the selected or
 * plain styling. Rows are inflated from list_item_tag_left only when no view is recycled, and
 * their views are cached in a ViewHolder tag.
 */
package com.jaltezo.app.module.zone.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.Tag;

import java.util.List;

public class TopicTagLeftAdapter extends BaseAdapter {
    private List<Tag> mZoneItems;

    //默认选中Position
    private int mPosition = 0;

    public TopicTagLeftAdapter(List<Tag> zoneItems) {
        mZoneItems = zoneItems;
        mPosition = 0;
    }

    /**
     * There is no range check: a value outside 0 to getCount()-1 leaves no row highlighted, and
     * repeating the current value skips the redraw.
     */
    public void setPosition(int position) {
        if (mPosition != position) {
            mPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getCurrentPostion() {
        return mPosition;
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
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_tag_left, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tagLeftItem_tv_name);
            holder.iv_left= (ImageView) convertView.findViewById(R.id.tagLeftItem_iv_left);
            holder.iv_right= (ImageView) convertView.findViewById(R.id.tagLeftItem_iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every style property is set in both branches because rows are recycled; e.g. with
        // mPosition 2, row 2 gets the #F4F4F4 background, pink text, a visible left marker and the
        // selected right icon, while a view reused for row 0 is reset to a transparent background
        // and content-coloured text.
        if (mPosition == position) {//选中，浅色背景
            convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.pink));
            holder.iv_left.setVisibility(View.VISIBLE);
            holder.iv_right.setBackgroundResource(R.mipmap.ic_tagleft_selected);
        }else{
            holder.tv_name.setTextColor(App.getInstance().getColor(R.color.content));
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setBackgroundResource(R.mipmap.ic_tagleft_select);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.tv_name.setText(getItem(position).name);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_left,iv_right;
    }
}
