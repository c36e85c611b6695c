/*
 * Renders topic replies as rows. Each row shows the author's avatar, name and profile labels, up
 * to three image thumbnails, the reply text with an optional mention prefix, the reply time and a
 * floor number. getView reuses rows through a ViewHolder tag and resets every view from the
 * current TopicReply, because a recycled row still carries the previous reply's state. Tapping the
 * avatar opens PersonalPageActivity for the author, and tapping a thumbnail opens
 * DialogForShowImage. addTopics appends a page of replies to the shared list and triggers a
 * rebind.
 */
package com.jaltezo.app.module.topic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.module.bean.TopicReply;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicReplyAdapter extends BaseAdapter {
    /**
     * This list is public and mutable. A caller that changes it directly must call
     * notifyDataSetChanged itself, whereas addTopics does that automatically.
     */
    public List<TopicReply> topicItems;
    Activity mActivity;


    public TopicReplyAdapter(List<TopicReply> topicItems, Activity mActivity) {
        this.topicItems = topicItems;
        this.mActivity = mActivity;
    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too.
     * Passing a null argument makes addAll throw NullPointerException.
     */
    public void addTopics(List<TopicReply> list) {
        topicItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    @Override
    public TopicReply getItem(int position) {
        return topicItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position. Appending through addTopics keeps existing ids stable, but
        // inserting earlier in the list shifts them.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(App.getInstance().getContext(), R.layout.item_listview_question_reply, null);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_skinType = (TextView) convertView.findViewById(R.id.tv_skinType);
            holder.tv_years = (TextView) convertView.findViewById(R.id.tv_years);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_imgOne = (ImageView) convertView.findViewById(R.id.iv_imgOne);
            holder.iv_imgTwo = (ImageView) convertView.findViewById(R.id.iv_imgTwo);
            holder.iv_imgThree = (ImageView) convertView.findViewById(R.id.iv_imgThree);
            holder.ll_images = (LinearLayout) convertView.findViewById(R.id.ll_images);
            holder.tv_floor = (TextView) convertView.findViewById(R.id.tv_floor);
            holder.tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctor_tag_name);
            holder.tv_expertName = (TextView) convertView.findViewById(R.id.tv_expert_user_tag_name);
            holder.tv_superUserTagName = (TextView) convertView.findViewById(R.id.tv_super_user_tag_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // item is final so the listeners below capture the reply bound at this position. Every
        // bind installs new listeners, so a recycled row never opens the previous reply's author
        // or images.
        final TopicReply item = getItem(position);
        ImageLoader.getInstance().displayImage(item.user.avatar, holder.iv_avatar, Constants.options_portrait_user);
        holder.iv_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the author's id under "uid" and an empty string
                // under "easeuser".
                Bundle bundle = new Bundle();
                bundle.putInt("uid", item.user.id);
                bundle.putString("easeuser", "");

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mActivity, PersonalPageActivity.class);
                mActivity.startActivity(intent);
            }
        });
        if (item.images != null && !item.images.isEmpty()) {
            holder.ll_images.setVisibility(View.VISIBLE);
            // Each of the three thumbnails gets a third of the width left after 55dp, minus 10dp
            // for its right margin. For example, with a width of 1080px and dip2px returning 165
            // and 30, (1080 - 165) / 3 - 30 gives 275px per side.
            int width = (App.getInstance().getWidth() - ScreenUtils.dip2px(55)) / 3 - ScreenUtils.dip2px(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            int margin = ScreenUtils.dip2px(10);
            // There is no left margin and a 10dp margin on the top, right and bottom. All three
            // thumbnails share this one params object.
            params.setMargins(0, margin, margin, margin);
            holder.iv_imgOne.setLayoutParams(params);
            holder.iv_imgTwo.setLayoutParams(params);
            holder.iv_imgThree.setLayoutParams(params);

            // Only the first three images get thumbnails. Each dialog still receives the whole
            // list, and the index only chooses the starting image. Null entries and missing slots
            // get no thumbnail and no click: a null address clears what a recycled row showed.
            if (item.images.get(0) != null) {
                ImageLoader.getInstance().displayImage(item.images.get(0).thumbnail, holder.iv_imgOne, Constants.options_round_sub);
                holder.iv_imgOne.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogForShowImage(mActivity).setImgUrls(item.images).setPosition(0).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgOne, Constants.options_round_sub);
                holder.iv_imgOne.setOnClickListener(null);
            }
            if (item.images.size() > 1 && item.images.get(1) != null) {
                ImageLoader.getInstance().displayImage(item.images.get(1).thumbnail, holder.iv_imgTwo, Constants.options_round_sub);
                holder.iv_imgTwo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogForShowImage(mActivity).setImgUrls(item.images).setPosition(1).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgTwo, Constants.options_round_sub);
                holder.iv_imgTwo.setOnClickListener(null);
            }
            if (item.images.size() > 2 && item.images.get(2) != null) {
                ImageLoader.getInstance().displayImage(item.images.get(2).thumbnail, holder.iv_imgThree, Constants.options_round_sub);
                holder.iv_imgThree.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogForShowImage(mActivity).setImgUrls(item.images).setPosition(2).show();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.iv_imgThree, Constants.options_round_sub);
                holder.iv_imgThree.setOnClickListener(null);
            }

        } else {
            // Hiding the container is enough here: the thumbnails and their old listeners remain,
            // but a gone parent can neither be seen nor tapped.
            holder.ll_images.setVisibility(View.GONE);
        }

        holder.tv_username.setText(item.user.getNickname());
        if (TextUtils.isEmpty(item.content)) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);


            // For example, content " hi " with an at_user nickname of "Ann" becomes "@Ann: hi".
            // The original content is trimmed before the prefix is added, and the whole string is
            // trimmed again below.
            String content = item.content;
            if (item.at_user != null && !TextUtils.isEmpty(item.at_user.nickname)) {
                content = "@" + item.at_user.nickname + ": " + content.trim();
            }

            SpannableString string = new SpannableString(content.trim());
            if (item.at_user != null && !TextUtils.isEmpty(item.at_user.nickname)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                // The span ends at getNickname().length() + 2, which covers the "@", the name and
                // the colon. For "Ann" the span covers 0 to 5, "@Ann:", leaving the space and the
                // reply text in the default color.
                string.setSpan(colorSpan, 0, item.at_user.getNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tv_content.setText(string);
        }
        // reply_time is shown exactly as received, with no formatting.
        holder.tv_time.setText(item.reply_time);
        // Each profile label below is shown only when non-empty and hidden otherwise, so a
        // recycled row never keeps the previous author's label.
        if (TextUtils.isEmpty(item.user.years)) {
            holder.tv_years.setVisibility(View.GONE);
        } else {
            holder.tv_years.setVisibility(View.VISIBLE);
            holder.tv_years.setText(item.user.years);
        }
        if (TextUtils.isEmpty(item.user.skin_type)) {
            holder.tv_skinType.setVisibility(View.GONE);
        } else {
            holder.tv_skinType.setVisibility(View.VISIBLE);
            holder.tv_skinType.setText(item.user.skin_type);
        }
        if (TextUtils.isEmpty(item.user.expert_tag_name)) {
            holder.tv_expertName.setVisibility(View.GONE);
        } else {
            holder.tv_expertName.setVisibility(View.VISIBLE);
            holder.tv_expertName.setText(item.user.expert_tag_name);
        }
        if (TextUtils.isEmpty(item.user.doctor_tag_name)) {
            holder.tv_doctorName.setVisibility(View.GONE);
        } else {
            holder.tv_doctorName.setVisibility(View.VISIBLE);
            holder.tv_doctorName.setText(item.user.doctor_tag_name);
        }

        if (TextUtils.isEmpty(item.user.star_user_tag_name)) {
            holder.tv_superUserTagName.setVisibility(View.GONE);
        } else {
            holder.tv_superUserTagName.setVisibility(View.VISIBLE);
            holder.tv_superUserTagName.setText(item.user.star_user_tag_name);
        }
        // The floor number is the position plus one, so the first row shows "1楼". It follows
        // display order rather than any value stored in the reply.
        holder.tv_floor.setText(position + 1 + "楼");

        return convertView;
    }

    /**
     * Caches the views looked up when a row is inflated, so rebinding a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        TextView tv_username, tv_years, tv_skinType, tv_content, tv_time, tv_floor, tv_expertName, tv_doctorName;
        ImageView iv_avatar, iv_imgOne, iv_imgTwo, iv_imgThree;
        LinearLayout ll_images;
        TextView tv_superUserTagName;

    }

}
