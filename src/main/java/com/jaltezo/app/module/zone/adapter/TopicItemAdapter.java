/*
 * Feeds an AdapterView with TopicItem rows, each showing the poster's avatar and nickname, the
 * topic title, its last-modified text and, when the topic has images, the first image's thumbnail
 * with an image count. The adapter reads straight from the list handed to its constructor, and
 * addTopics appends to that same list and then asks the view to redraw. getView inflates
 * list_item_zone_topic only when no recycled row is offered, caches the child views in a
 * ViewHolder stored as the row's tag, and refills them for each position.
 */
package com.jaltezo.app.module.zone.adapter;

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
     * Held by reference, not copied, so the constructor's caller and addTopics share one list; it
     * must be non-null before getCount or addTopics run.
     */
    public List<TopicItem> topicItems;

    public TopicItemAdapter(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    /**
     * Appends after the existing rows, keeping duplicates, then notifyDataSetChanged makes visible
     * rows rebind; a null argument throws from addAll.
     */
    public void addTopics(List<TopicItem> topicItems){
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
        // The id is the row position, not anything taken from the topic itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means nothing to recycle, so a row is inflated with attachToRoot
        // false because the list attaches it; otherwise the holder set as tag on first inflate is
        // reused and findViewById is skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_zone_topic, parent, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.zoneTopicItem_tv_username);
            holder.tv_content = (TextView) convertView.findViewById(R.id.zoneTopicItem_tv_content);
            holder.tv_imgCount = (TextView) convertView.findViewById(R.id.zoneTopicItem_tv_imgCount);
            holder.tv_time = (TextView) convertView.findViewById(R.id.zoneTopicItem_tv_time);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.zoneTopicItem_iv_avatar);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.zoneTopicItem_iv_content);
            holder.rl_imgs = (RelativeLayout) convertView.findViewById(R.id.zoneTopicItem_rl_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicItem item = getItem(position);
        // The avatar loads asynchronously with the portrait display options; item.user must be
        // non-null here and for the nickname below.
        ImageLoader.getInstance().displayImage(item.user.avatar,holder.iv_avatar,Constants.options_portrait_user);
        // Both branches set rl_imgs visibility because a recycled row may still show an earlier
        // topic's image block; a null or empty images list hides it.
        if(item.images!=null&&!item.images.isEmpty()){
            ImageLoader.getInstance().displayImage(item.images.get(0).thumbnail,holder.iv_content,Constants.options_round_sub);
            // The image count gets the 张 suffix, e.g. a topic with 3 images shows "3张".
            holder.tv_imgCount.setText(item.images.size()+"张");
            holder.rl_imgs.setVisibility(View.VISIBLE);
        }else{
            holder.rl_imgs.setVisibility(View.GONE);
        }
        holder.tv_username.setText(item.user.getNickname());
        holder.tv_content.setText(item.title);
        // last_modified is displayed as it comes, with no formatting here.
        holder.tv_time.setText(item.last_modified);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_avatar,iv_content;
        TextView tv_username, tv_content, tv_time, tv_imgCount;
        RelativeLayout rl_imgs;
    }
}
