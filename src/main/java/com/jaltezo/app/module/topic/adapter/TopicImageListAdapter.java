/*
 * Lists a topic's images as square tiles whose side is the app width less 20 dip, loaded at large
 * size. Tapping a tile opens an image dialog over the whole list, starting at the tapped index,
 * hosted by the Activity passed in.
 */
package com.jaltezo.app.module.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.module.bean.Image;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicImageListAdapter extends BaseAdapter {

    List<Image> imageList;
    Activity mActivity;
    private LinearLayout.LayoutParams mLayoutParams;

    public TopicImageListAdapter(List<Image> images, Activity activity) {
        imageList = images;
        mActivity = activity;
        // At 3x density on a 1080 px width, 20 dip is 60 px, so each tile is 1020 by 1020 px.
        int width = App.getInstance().getWidth() - ScreenUtils.dip2px(20);
        mLayoutParams = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Image getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the layout's own params resolve
            // for a list row.
            convertView = App.getInstance().getInflater().inflate(R.layout.v_topic_detail_image_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_topicDetailImageItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Image image = getItem(position);
        // The square size is applied on every bind, so recycled views keep it too.
        holder.imageView.setLayoutParams(mLayoutParams);
        ImageLoader.getInstance().displayImage(image.large, holder.imageView, Constants.img1options);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list and this tile's final position go to the dialog, so it opens on
                // the tapped image.
                new DialogForShowImage(mActivity).setPosition(position).setImgUrls(imageList).show();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
