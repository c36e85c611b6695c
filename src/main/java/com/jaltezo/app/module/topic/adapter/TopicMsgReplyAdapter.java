/*
 * Lists reply messages, each showing the sender's avatar and name, the trimmed content, the
 * creation time and up to three thumbnails of attached images. Unread messages get a light gray
 * background and read ones a white background. Thumbnails are sized at bind time to fit three
 * across the screen. Tapping one opens an image dialog on the message's image list at that index,
 * hosted by the Activity given to the constructor. addTopics appends a batch to the list passed in
 * and redraws, and views are cached per row in a ViewHolder.
 */
package com.jaltezo.app.module.topic.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.module.bean.TopicReplyMsg;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicMsgReplyAdapter extends BaseAdapter {

    /**
     * The constructor's list is kept by reference, so addTopics grows the caller's list as well.
     */
    public List<TopicReplyMsg> topicItems;

    Activity mActivity;

    public TopicMsgReplyAdapter(List<TopicReplyMsg> topicItems, Activity activity) {
        this.topicItems = topicItems;
        mActivity = activity;
    }

    public void addTopics(List<TopicReplyMsg> toLoadTopics) {
        topicItems.addAll(toLoadTopics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    @Override
    public TopicReplyMsg getItem(int position) {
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
            convertView = View.inflate(App.getInstance().getContext(), R.layout.lv_replymsg_item, null);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_msg_username);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_msg_avatar);
            holder.iv_imgOne = (ImageView) convertView.findViewById(R.id.iv_imgOne);
            holder.iv_imgTwo = (ImageView) convertView.findViewById(R.id.iv_imgTwo);
            holder.iv_imgThree = (ImageView) convertView.findViewById(R.id.iv_imgThree);
            holder.ll_images = (LinearLayout) convertView.findViewById(R.id.ll_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can read this message's image list after getView
        // returns.
        final TopicReplyMsg topic = getItem(position);
        ImageLoader.getInstance().displayImage(topic.sender.avatar, holder.iv_avatar, Constants.options_portrait_user);
        // Null or empty image lists hide the whole thumbnail row; a later message with images
        // makes it visible again.
        if (topic.images == null || topic.images.isEmpty()) {
            holder.ll_images.setVisibility(View.GONE);
        } else {
            holder.ll_images.setVisibility(View.VISIBLE);
            // Each thumbnail's side is one third of the width left after 55 dip, less 10 dip. At
            // 3x density on a 1080 px screen: (1080 - 165) / 3 - 30 = 305 - 30 = 275 px.
            int wid = (App.getInstance().getWidth() - ScreenUtils.dip2px(55)) / 3 - ScreenUtils.dip2px(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, wid);
            int margin = ScreenUtils.dip2px(10);
            // Margins of 10 dip on the right, top and bottom separate the thumbnails, with none on
            // the left. One params object is shared by all three views.
            layoutParams.setMargins(0, margin, margin, margin);
            holder.iv_imgOne.setLayoutParams(layoutParams);
            holder.iv_imgTwo.setLayoutParams(layoutParams);
            holder.iv_imgThree.setLayoutParams(layoutParams);
            // Null entries are skipped. A thumbnail's click listener is set only when its image is
            // present; otherwise a null address clears what a recycled row showed, listener too.
            if (topic.images.get(0) != null) {
                ImageLoader.getInstance().displayImage(topic.images.get(0).thumbnail, holder.iv_imgOne, Constants.options_round_sub);
                holder.iv_imgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog receives the full image list and starting index 0, not just
                        // this thumbnail.
                        new DialogForShowImage(mActivity).setImgUrls(topic.images).setPosition(0).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgOne, Constants.options_round_sub);
                holder.iv_imgOne.setOnClickListener(null);
            }
            // The second and third slots also check the list size, so a message with fewer images
            // fills only the leading slots. With 2 images, slots one and two load and slot three
            // is cleared.
            if (topic.images.size() > 1 && topic.images.get(1) != null) {
                ImageLoader.getInstance().displayImage(topic.images.get(1).thumbnail, holder.iv_imgTwo, Constants.options_round_sub);
                holder.iv_imgTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DialogForShowImage(mActivity).setImgUrls(topic.images).setPosition(1).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgTwo, Constants.options_round_sub);
                holder.iv_imgTwo.setOnClickListener(null);
            }
            if (topic.images.size() > 2 && topic.images.get(2) != null) {
                ImageLoader.getInstance().displayImage(topic.images.get(2).thumbnail, holder.iv_imgThree, Constants.options_round_sub);
                holder.iv_imgThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DialogForShowImage(mActivity).setImgUrls(topic.images).setPosition(2).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgThree, Constants.options_round_sub);
                holder.iv_imgThree.setOnClickListener(null);
            }
        }

        holder.tv_username.setText(topic.sender.getNickname());
        // trim drops leading and trailing whitespace from the content before it is shown.
        holder.tv_content.setText(topic.content.trim());
        holder.tv_time.setText(topic.created_time);
        // Both colors are set so a recycled row does not keep an unread background.
        if (topic.is_unread) {
            convertView.setBackgroundColor(App.getInstance().getColor(R.color.app_background_gray_light));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    static class ViewHolder {

        TextView tv_username;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_avatar;
        LinearLayout ll_images;
        ImageView iv_imgOne;
        ImageView iv_imgTwo;
        ImageView iv_imgThree;
    }

}
