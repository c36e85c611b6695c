/*
 * Shows one row per Tag with the tag's name, and marks a row selected when its id is in the
 * selectedIds list. Both lists are kept by reference from the constructor. So changes the owner
 * makes to the selection or the tags show up the next time getView runs for that row.
 */
package com.jaltezo.app.module.zone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.Tag;

import java.util.List;

/**
 * One chip per tag of the current zone; a chip shows as selected while its id is in the shared
 * selection list.
 */
public class TopicTagRightAdapter extends BaseAdapter {
    private List<Integer> mSelectedIds;
    private List<Tag> mTags;

    public TopicTagRightAdapter(List<Integer> selectedIds, List<Tag> tags) {
        mSelectedIds = selectedIds;
        mTags = tags;
    }

    @Override
    public int getCount() {
        return mTags.size();
    }

    @Override
    public Tag getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_tag_right, parent, false);
        }
        Tag tag = getItem(position);
        ((TextView) convertView.findViewById(R.id.tagRightItem_tv_name)).setText(tag.name);
        // This is set on every call, not only for new views, because a recycled convertView still
        // carries the selected state of the tag it showed before.
        convertView.setSelected(mSelectedIds.contains(tag.id));
        return convertView;
    }
}
