/*
 * A full-screen dialog that pages through images, each in a zoomable PhotoView loaded with
 * Universal Image Loader. It shows either one url or a list of Image entries, using each entry's
 * large field; a tap on any image dismisses the dialog. Set the images first, then the start
 * position, which show applies just before the dialog appears.
 */
package com.jaltezo.app.components;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 对话框用来显示全屏图片
 * 传值：String url
 * List<Image> imgUrls （传入想要显示的图片）
 */
public class DialogForShowImage extends Dialog {

    String url;
    List<Image> imgUrls;
    private AutoSlideView vp_content;
    private int mPosition = 0;

    public DialogForShowImage(Context context) {
        this(context, 0);
    }

    public DialogForShowImage(Context context, int theme) {
        super(context, R.style.dialog_overlay);
        setContentView(R.layout.dialog_showphoto);
        vp_content = (AutoSlideView) findViewById(R.id.vp_content);
    }

    /**
     * Each setter installs a fresh adapter; if both url and list are set, the list wins, since the
     * adapter checks imgUrls first.
     */
    public DialogForShowImage setImgUrl(String url) {
        this.url = url;
        vp_content.setAdapter(new ImageViewAdapter());
        return this;
    }

    public DialogForShowImage setImgUrls(List<Image> urls) {
        this.imgUrls = urls;
        vp_content.setAdapter(new ImageViewAdapter());
        return this;
    }


    /**
     * 第一次显示的位置
     */
    public DialogForShowImage setPosition(int position) {
        this.mPosition = position;
        return this;
    }

    @Override
    public void show() {
        // Position is applied here, so setPosition may be called after the images are set.
        vp_content.setCurrentItem(mPosition);
        super.show();
    }

    /**
     * 简单的视图 pager 功能
     */
    class ImageViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no list a single page shows url; with an empty list the count is zero and
            // nothing shows.
            return imgUrls == null ? 1 : imgUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null)
                container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(App.getInstance().getContext());
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            imageView.setPadding(10, 10, 10, 10);
            if (imgUrls == null) {
                ImageLoader.getInstance().displayImage(url, imageView, Constants.img1options);
            } else {
                ImageLoader.getInstance().displayImage(imgUrls.get(position).large, imageView, Constants.img1options);
            }
            container.addView(imageView);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    dismiss();
                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
