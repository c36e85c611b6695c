/*
 * Supplies a ViewPager with banner pages, building each page as an image view from a shared list
 * of BannerImage items. The pager is given a fixed large page count, and each page position is
 * folded onto the list by remainder, so swiping wraps around the banners. Tapping a page opens its
 * link through an ACTION_VIEW intent. Pages are removed from the container again when the pager
 * destroys them.
 */
package com.jaltezo.app.module.topic.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.BannerImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<BannerImage> mBeans;
    public BannerAdapter(List<BannerImage> banners) {
        mBeans = banners;
    }

    /**
     * Reports the real number of banners, unlike getCount, so callers can map a pager position
     * back to a banner index.
     */
    public int getSize() {
        return mBeans.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 页数足够大，轮播图按 position % 实际数量 循环显示。
     */
    @Override
    public int getCount() {
        return 1048;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(App.getInstance().getContext());
        // Width fills the parent and height comes from the app-wide image height, so every page
        // has the same size whatever image loads.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, App.getInstance().getImgHeight());
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 banners, position 1000 picks index 1000 % 3 = 1, the second banner. The variable
        // is final so the click listener can read it.
        final BannerImage image = mBeans.get(position % mBeans.size());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty url starts an activity; a banner without one does nothing on
                // tap.
                if(!TextUtils.isEmpty(image.url)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.url));
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().getContext().startActivity(intent);
                }
            }
        });
        ImageLoader.getInstance().displayImage(image.image_url.large, imageView, Constants.img3options);
        // The view is added here and returned as the page key; isViewFromObject matches it by
        // identity and destroyItem removes it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
