/*
 * Binds topic cards on a user's home page into the hot topic row layout, keeping each row's child
 * views in a holder stored in its tag. The constructor works out a square image size of half the
 * screen width less a 5dp gap. getView applies that size to both topic images on every bind, then
 * fills up to two images, the author's name, avatar, age and skin labels, the first tag and three
 * counters. setTopicItems replaces the held list, and addTopics appends to whichever list is
 * currently held.
 */
package com.jaltezo.app.module.personalpage;

import android.text.TextUtils;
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
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用户主页话题列表adapter
 */
public class UserHomePostAdapter extends BaseAdapter {
    /**
     * Held by reference, so addTopics also changes the list the caller passed in.
     */
    private List<TopicItem> topicItems;
    private RelativeLayout.LayoutParams params;

    public UserHomePostAdapter(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
        // For example, with width 1080 and dip2px(5) giving 15, (1080 - 15) / 2 = 532, a 532x532
        // square for each image slot.
        int width = (App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2;
        params = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * Swaps the reference without copying, so later addTopics calls append to this new list.
     */
    public void setTopicItems(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
        notifyDataSetChanged();
    }

    public void addTopics(List<TopicItem> topicItems) {
        this.topicItems.addAll(topicItems);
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
        // The id is the position, so it shifts whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserHomePostViewHolder holder = null;
        if (convertView == null) {
            holder = new UserHomePostViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.adapter_popular_hot_topics, parent, false);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.imageBefore = (ImageView) convertView.findViewById(R.id.popular_item_image_before);
            holder.imageAfter = (ImageView) convertView.findViewById(R.id.popular_item_image_after);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.popular_item_avatar_username);
            holder.tvYears = (TextView) convertView.findViewById(R.id.popular_item_user_years);
            holder.tvSkin = (TextView) convertView.findViewById(R.id.popular_item_user_skin);
            holder.title = (TextView) convertView.findViewById(R.id.popular_tv_topic_title);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_popular_tag);
            holder.browseCount = (TextView) convertView.findViewById(R.id.tv_browse_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.popular_tv_topic_desc);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
            holder.before = convertView.findViewById(R.id.before_vs);
            holder.after = convertView.findViewById(R.id.after_vs);
            convertView.setTag(holder);
        } else {
            holder = (UserHomePostViewHolder) convertView.getTag();
        }
        TopicItem item = getItem(position);
        // The same params instance is applied to both image views on every bind, keeping recycled
        // rows at the square size.
        holder.imageAfter.setLayoutParams(params);
        holder.imageBefore.setLayoutParams(params);
        // One image fills only the left slot, two or more show the first two and ignore the rest,
        // and none hides both; the before and after views stay hidden in all three cases.
        if (item.images.size() == 1) {
            holder.after.setVisibility(View.INVISIBLE);
            holder.before.setVisibility(View.INVISIBLE);
            holder.imageAfter.setVisibility(View.INVISIBLE);
            holder.imageBefore.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.images.get(0).medium, holder.imageBefore, Constants.img1options);
        } else if (item.images.size() > 1) {
            holder.after.setVisibility(View.INVISIBLE);
            holder.before.setVisibility(View.INVISIBLE);
            holder.imageAfter.setVisibility(View.VISIBLE);
            holder.imageBefore.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.images.get(0).medium, holder.imageBefore, Constants.img1options);
            ImageLoader.getInstance().displayImage(item.images.get(1).medium, holder.imageAfter, Constants.img1options);
        } else {
            holder.after.setVisibility(View.INVISIBLE);
            holder.before.setVisibility(View.INVISIBLE);
            holder.imageAfter.setVisibility(View.INVISIBLE);
            holder.imageBefore.setVisibility(View.INVISIBLE);
        }


        // An empty nickname clears the label so a recycled row does not show the previous author.
        if (!TextUtils.isEmpty(item.user.getNickname())) {
            holder.tvUserName.setText(item.user.getNickname());
        } else {
            holder.tvUserName.setText("");
        }

        ImageLoader.getInstance().displayImage(item.user.avatar, holder.ivAvatar, Constants.options_portrait_user);
        // GONE removes the age and skin labels from the layout when they are empty, closing the
        // space they would take.
        if (!TextUtils.isEmpty(item.user.years)) {
            holder.tvYears.setVisibility(View.VISIBLE);
            holder.tvYears.setText(item.user.years);
        } else {
            holder.tvYears.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.user.skin_type)) {
            holder.tvSkin.setVisibility(View.VISIBLE);
            holder.tvSkin.setText(item.user.skin_type);
        } else {
            holder.tvSkin.setVisibility(View.GONE);
        }
        holder.title.setText(item.title);
        // Only the first tag is shown; INVISIBLE keeps its space when there are no tags.
        if (item.tags.size() > 0) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(item.tags.get(0).name);
        } else {
            holder.tag.setVisibility(View.INVISIBLE);
        }

        holder.browseCount.setText(item.pageview);
        holder.commentCount.setText(item.comment_no);
        holder.praiseCount.setText(item.favor_no);
        // Returns the filled view, whether newly inflated or recycled.
        return convertView;

    }
}
