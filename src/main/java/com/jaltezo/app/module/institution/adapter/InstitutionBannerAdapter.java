/*
 * Serves pages for a ViewPager, each page a full-width ImageView loaded from a URL list. getCount
 * reports a fixed count that is not tied to the list. instantiateItem wraps the position with a
 * modulo, so the pages cycle through the URLs in order.
 */
package com.jaltezo.app.module.institution.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InstitutionBannerAdapter extends PagerAdapter {


    private List<String> mBeans;
    public InstitutionBannerAdapter(List<String> list){
        mBeans = list;
    }
    /**
     * Returns the real number of URLs, which differs from the fixed value that getCount reports.
     */
    public int getSize() {
        return mBeans.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(App.getInstance().getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position wraps onto the list. For example, with 3 URLs position 7 shows URL index 1.
        // The list needs at least one entry, or the modulo divides by zero.
        String url = mBeans.get(position % mBeans.size());
        ImageLoader.getInstance().displayImage(url, imageView, Constants.img3options);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return 1048;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so checking identity is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, using the object it returned as the key.
        container.removeView((View) object);
    }
}
