/*
 * Shows the avatars of a list of users as square image cells, capped at six. getCount enforces the
 * cap, so getView and getItem are only asked for the first six positions. setUserList swaps in a
 * new list and makes the host view rebind.
 */
package com.jaltezo.app.module.topic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicPraiseAdapter extends BaseAdapter {

    List<User> userList;

    public TopicPraiseAdapter(List<User> userList) {
        this.userList = userList;
    }

    /**
     * For example, 10 users show 6 cells, 4 users show 4 cells, and an empty list shows none.
     */
    @Override
    public int getCount() {
        if (userList.size() <= 6)
            return userList.size();
        else
            return 6;
    }

    @Override
    public User getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.topic_praise_item, parent, false);
            holder = new ViewHolder();
            holder.praiseImage = (ImageView) convertView.findViewById(R.id.iv_praise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = getItem(position);

        ImageLoader.getInstance().displayImage(user.avatar, holder.praiseImage, Constants.options_portrait_user);

        // The six cells share the screen width minus 65dp, and integer division drops the
        // remainder. For example, with a width of 1080px and dip2px(65) returning 195, (1080 -
        // 195) / 6 gives 147px per side.
        int width = (App.getInstance().getWidth() - ScreenUtils.dip2px(65)) / 6;
        holder.praiseImage.setLayoutParams(new AbsListView.LayoutParams(width, width));
        return convertView;
    }

    /**
     * Replaces the list rather than appending to it, and keeps the caller's list by reference.
     */
    public void setUserList(List<User> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView praiseImage;
    }


}
