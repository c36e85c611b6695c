/*
 * Shows topics as rows with the author's avatar and name, the title, the last-modified text and,
 * when the topic has images, a block with the first thumbnail and the image count. Views are
 * inflated once per row and cached in a ViewHolder, and getView rebinds all of them each time.
 * addTopics appends a loaded batch to the list handed to the constructor and redraws.
 */
package com.jaltezo.app.module.topic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.TopicItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicItemAdapter extends BaseAdapter {

    /**
     * Held by reference, so the constructor's list and this one are the same object, and appending
     * changes both.
     */
    public List<TopicItem> topicItems;

    public TopicItemAdapter(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    public void addTopics(List<TopicItem> toLoadTopics) {
        topicItems.addAll(toLoadTopics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    @Override
    public TopicItem getItem(int position) {
        return topicItems.get(position);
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
            // Inflated against the parent without attaching; the list attaches the returned row
            // itself.
            convertView = App.getInstance().getInflater().inflate(R.layout.v_topic_list_item, parent, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_topicUsername);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_topicContent);
            holder.tv_imgCount = (TextView) convertView.findViewById(R.id.tv_topicImageCount);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_topicTime);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_topicAvatar);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_topicImage);
            holder.rl_imgs = (RelativeLayout) convertView.findViewById(R.id.rl_topicImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicItem topic = getItem(position);
        ImageLoader.getInstance().displayImage(topic.user.avatar, holder.iv_avatar, Constants.options_portrait_user);
        // Null and empty image lists both count as having no images, which hides the whole image
        // block with its count.
        if (topic.images == null || topic.images.isEmpty()) {
            holder.rl_imgs.setVisibility(View.GONE);
        } else {
            // 首图
            ImageLoader.getInstance().displayImage(topic.images.get(0).thumbnail, holder.iv_content, Constants.options_round_sub);
            // The count label is the size followed by a fixed suffix; for example, 3 images give
            // "3张".
            holder.tv_imgCount.setText(topic.images.size() + "张");
            // Made visible in this branch because a recycled row may have had the block hidden.
            holder.rl_imgs.setVisibility(View.VISIBLE);
        }

        holder.tv_username.setText(topic.user.getNickname());
        holder.tv_content.setText(topic.title);
        holder.tv_time.setText(topic.last_modified);
        return convertView;
    }

    static class ViewHolder {

        TextView tv_username;
        TextView tv_content;
        TextView tv_imgCount;
        TextView tv_time;
        ImageView iv_avatar;
        ImageView iv_content;
        RelativeLayout rl_imgs;
    }
}
