/*
 * Adapts a list of title strings to small tag views, one per string, recycling inflated views.
 */
package com.jaltezo.app.module.expert.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

import java.util.List;

/**
 * An expert's titles for a FlowLayout, one small tag per title.
 */
public class ExpertTitleAdapter extends BaseAdapter {

    private List<String> titles;

    public ExpertTitleAdapter(List<String> titles) {
        // Holds the caller's list itself, so later changes to it show up when rows are bound
        // again.
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, because the whole row is cast to one below.
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_expert_title, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
