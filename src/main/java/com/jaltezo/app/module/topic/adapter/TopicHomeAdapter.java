/*
 * Binds a list of TopicItem to rows of list_item_topic, reusing row views through a ViewHolder
 * kept in each view's tag. Each row shows a type badge, the first image's thumbnail, the author's
 * avatar, the page views, the title, the nickname, and the user's years and skin type when
 * present. addTopics appends more items to the same list and redraws.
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
import com.jaltezo.app.module.bean.TopicItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicHomeAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference; addTopics mutates it, so it has to support addAll.
     */
    public List<TopicItem> topicItems;

    public TopicHomeAdapter(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    /**
     * Appends to the existing list, so rows already shown keep their positions, then redraws.
     */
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take them
        // from the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(App.getInstance().getContext(), R.layout.list_item_topic, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.topicItem_iv_avatar);
            holder.tv_username = (TextView) convertView.findViewById(R.id.topicItem_tv_username);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.topicItem_iv_content);
            holder.tv_title = (TextView) convertView.findViewById(R.id.topicItem_tv_title);
            holder.tv_viewNum = (TextView) convertView.findViewById(R.id.topicItem_tv_viewNumber);
            holder.tv_years = (TextView) convertView.findViewById(R.id.topicItem_tv_years);
            holder.tv_skinType = (TextView) convertView.findViewById(R.id.topicItem_tv_skin_type);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.topicItem_iv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicItem item = getItem(position);
        // Visibility is reset on every bind because a recycled row may have hidden the badge. Type
        // 9 shows the ding icon, type 2 shows the jing icon, and any other value hides the badge.
        holder.iv_type.setVisibility(View.VISIBLE);
        if (item.topic_title_type == 9){
            holder.iv_type.setImageResource(R.mipmap.ic_topic_ding);
        } else if (item.topic_title_type == 2){
            holder.iv_type.setImageResource(R.mipmap.ic_topic_jing);
        } else {
            holder.iv_type.setVisibility(View.GONE);
        }
        // Only the first image is shown. INVISIBLE, unlike GONE, keeps the image's space when
        // there is none.
        if (item.images.size() > 0) {
            holder.iv_content.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.images.get(0).thumbnail, holder.iv_content, Constants.options_round_sub);
        } else {
            holder.iv_content.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(item.user.avatar, holder.iv_avatar, Constants.options_portrait_user);
        holder.tv_viewNum.setText(item.pageview);
        holder.tv_title.setText(item.title);
        holder.tv_username.setText(item.user.getNickname());
        // Years and skin type are hidden when null or empty. Visibility is set in both branches so
        // recycled rows do not keep a stale state.
        if (TextUtils.isEmpty(item.user.years)){
            holder.tv_years.setVisibility(View.GONE);
        } else {
            holder.tv_years.setVisibility(View.VISIBLE);
            holder.tv_years.setText(item.user.years);
        }
        if (TextUtils.isEmpty(item.user.skin_type)){
            holder.tv_skinType.setVisibility(View.GONE);
        } else {
            holder.tv_skinType.setVisibility(View.VISIBLE);
            holder.tv_skinType.setText(item.user.skin_type);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title, tv_username, tv_viewNum,tv_years,tv_skinType;
        ImageView iv_avatar, iv_content,iv_type;
    }
}
