/*
 * Fills a list with topic rows: an author avatar and name, title, view count, an optional first
 * image, a type badge and up to five optional author labels. Each row is inflated once and its
 * child views are cached in a ViewHolder. getView then rebinds every field for the current topic,
 * setting visibility in both branches so a recycled row shows nothing from its last topic.
 * addTopics appends a loaded page to the backing list and triggers a redraw. Row height is fixed
 * at 80 dip through one LayoutParams object shared by all rows.
 */
package com.jaltezo.app.module.topic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.autohome.util.TextUtil;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    /**
     * Built once in the constructor and reused for every row, giving each the full width and 80
     * dip converted to pixels as its height.
     */
    private AbsListView.LayoutParams params;
    /**
     * The list passed to the constructor is kept by reference, so addTopics also grows the
     * caller's list.
     */
    public List<TopicItem> topicItems;


    public TopicAdapter(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
        params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ScreenUtils.dip2px(80));
    }

    /**
     * New items go after the existing ones, so earlier rows keep the positions that getItemId
     * returns as their ids.
     */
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
            convertView = View.inflate(App.getInstance().getContext(), R.layout.lv_list_all_item, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_viewNum = (TextView) convertView.findViewById(R.id.tv_viewNum);
            holder.tv_years = (TextView) convertView.findViewById(R.id.tv_years);
            holder.tv_skinType = (TextView) convertView.findViewById(R.id.tv_skinType);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_typeicon);
            holder.tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctorName);
            holder.tv_expertName = (TextView) convertView.findViewById(R.id.tv_expertName);
            holder.tv_superUserTagName = (TextView) convertView.findViewById(R.id.tv_superUserTagName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, so a reused view also gets the fixed row height.
        convertView.setLayoutParams(params);
        TopicItem topic = getItem(position);
        // Visibility is reset before the type check so a row whose badge was hidden for an earlier
        // topic can show it again.
        holder.iv_type.setVisibility(View.VISIBLE);
        // Type 1 shows one badge drawable and type 2 another; any other value hides the badge.
        if (topic.topic_title_type == 1) {
            holder.iv_type.setImageResource(R.drawable.bq);
        } else if (topic.topic_title_type == 2) {
            holder.iv_type.setImageResource(R.drawable.jh);
        } else {
            holder.iv_type.setVisibility(View.GONE);
        }
        // Without images the content image becomes INVISIBLE rather than GONE, so it still takes
        // up its space in the row.
        if (topic.images.size() > 0) {
            holder.iv_content.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(topic.images.get(0).medium, holder.iv_content, Constants.options_round_sub);
        } else {
            holder.iv_content.setVisibility(View.INVISIBLE);
        }
        // The avatar uses the portrait display options, while the content image above uses the
        // rounded options.
        ImageLoader.getInstance().displayImage(topic.user.avatar, holder.iv_avatar, Constants.options_portrait_user);
        holder.tv_viewNum.setText(topic.pageview);
        holder.tv_title.setText(TextUtil.toText(topic.title));
        holder.tv_username.setText(topic.user.getNickname());
        // Each optional label below follows the same rule: a null or empty string hides its view,
        // otherwise the view is shown with the text. Setting both states keeps a recycled row from
        // showing another author's label.
        if (TextUtils.isEmpty(topic.user.years)) {
            holder.tv_years.setVisibility(View.GONE);
        } else {
            holder.tv_years.setVisibility(View.VISIBLE);
            holder.tv_years.setText(topic.user.years);
        }
        if (TextUtils.isEmpty(topic.user.skin_type)) {
            holder.tv_skinType.setVisibility(View.GONE);
        } else {
            holder.tv_skinType.setVisibility(View.VISIBLE);
            holder.tv_skinType.setText(topic.user.skin_type);
        }
        if(TextUtils.isEmpty(topic.user.expert_tag_name)) {
            holder.tv_expertName.setVisibility(View.GONE);
        } else {
            holder.tv_expertName.setVisibility(View.VISIBLE);
            holder.tv_expertName.setText(topic.user.expert_tag_name);
        }
        if(TextUtils.isEmpty(topic.user.doctor_tag_name)) {
            holder.tv_doctorName.setVisibility(View.GONE);
        } else {
            holder.tv_doctorName.setVisibility(View.VISIBLE);
            holder.tv_doctorName.setText(topic.user.doctor_tag_name);
        }
        if(TextUtils.isEmpty(topic.user.star_user_tag_name)) {
            holder.tv_superUserTagName.setVisibility(View.GONE);
        } else {
            holder.tv_superUserTagName.setVisibility(View.VISIBLE);
            holder.tv_superUserTagName.setText(topic.user.star_user_tag_name);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;
        ImageView iv_content;
        TextView tv_title;
        TextView tv_viewNum;
        TextView tv_years;
        TextView tv_skinType;
        ImageView iv_type;
        TextView tv_doctorName;
        TextView tv_expertName;
        TextView tv_superUserTagName;
    }
}
