/*
 * Pages through a list of images. For each page it creates a fresh ImageView, loads the large URL
 * cropped to the app's image height, and removes the view when the pager drops the page. Clicking
 * a page opens a DialogForShowImage over the same list at that page's position.
 */
package com.jaltezo.app.module.topic.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.module.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image for an AutoSlideView. Tapping a page opens the whole list in a viewer at that
 * index.
 */
public class TopicImageAdapter extends PagerAdapter {

    private List<Image> mImages;
    private Activity mActivity;

    public TopicImageAdapter(List<Image> images, Activity activity) {
        mImages = images;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(App.getInstance().getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(mImages.get(position).large, imageView, Constants.img3options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from instantiateItem, so the viewer opens at the tapped
                // page; tapping page 2 opens the viewer at index 2.
                new DialogForShowImage(mActivity).setImgUrls(mImages).setPosition(position).show();
            }
        });
        container.addView(imageView);
        // The page's key is the view itself, which isViewFromObject relies on.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that was returned for that page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
