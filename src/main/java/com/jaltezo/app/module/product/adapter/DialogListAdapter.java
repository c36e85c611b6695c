/*
 * Shows each ProductTag's name as a row, caching the name TextView in a ViewHolder on the row's
 * tag.
 */
package com.jaltezo.app.module.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.ProductTag;

import java.util.List;

/**
 * Tag list of the bottom dialogs: one row per tag, showing its name.
 */
public class DialogListAdapter extends BaseAdapter {
    /**
     * The caller's list, used as is; the adapter only reads it.
     */
    private List<ProductTag> tagList;

    public DialogListAdapter(List<ProductTag> list) {
        this.tagList = list;
    }

    @Override
    public int getCount() {
        return tagList.size();
    }

    @Override
    public ProductTag getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.item_dialog_list, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.dialog_item_name);
            // Storing the holder on the row lets recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getItem(position).name);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
