/*
 * Binds a list of TopicPostScript entries to rows, each showing optional text and an optional
 * nested list of images. getView inflates topic_post_script_item only when no recycled row is
 * offered, and caches its two views in a ViewHolder stored as the row's tag. On every call it then
 * sets the text and visibility from the entry at that position. Entries with images get a fresh
 * TopicImageListAdapter built from those images and the activity passed to the constructor.
 */
package com.jaltezo.app.module.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.HeightFixedListView;
import com.jaltezo.app.module.bean.TopicPostScript;
import com.jaltezo.app.util.ScreenUtils;

import java.util.List;

public class TopicPostScriptAdapter extends BaseAdapter {

    private List<TopicPostScript> topicPostScripts;
    private LinearLayout.LayoutParams mLayoutParams;
    private Activity mActivity;

    /**
     * The list is stored by reference, so later changes to it appear only after
     * notifyDataSetChanged runs. mLayoutParams gets full width, a height equal to App's reported
     * width, and a 5dp top margin.
     */
    public TopicPostScriptAdapter(List<TopicPostScript> topicPostScripts, Activity mActivity) {
        this.topicPostScripts = topicPostScripts;
        this.mActivity = mActivity;
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, App.getInstance().getWidth());
        mLayoutParams.setMargins(0, ScreenUtils.dip2px(5), 0, 0);
    }

    @Override
    public int getCount() {
        return topicPostScripts.size();
    }

    @Override
    public TopicPostScript getItem(int position) {
        return topicPostScripts.get(position);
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
            convertView = App.getInstance().getInflater().inflate(R.layout.topic_post_script_item, parent, false);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.vp_images = (HeightFixedListView) convertView.findViewById(R.id.vp_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch below sets visibility both ways because a recycled row may still show the
        // previous entry's text or images. A null or empty value hides the view.
        TopicPostScript topicPostScript = getItem(position);
        if (topicPostScript.content != null && topicPostScript.content.length() > 0) {
            holder.tv_content.setText(topicPostScript.content);
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }
        if (topicPostScript.images != null && topicPostScript.images.size() > 0) {
            holder.vp_images.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so a recycled row never keeps the previous
            // entry's images.
            holder.vp_images.setAdapter(new TopicImageListAdapter(topicPostScript.images, mActivity));
            holder.vp_images.setVisibility(View.VISIBLE);
        } else {
            holder.vp_images.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_content;
        HeightFixedListView vp_images;
    }

}
