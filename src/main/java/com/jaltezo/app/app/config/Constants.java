/*
 * Static image-loading option sets shared by every screen that shows an image. Each one caches in
 * memory and on disk, and some also draw the bitmap with rounded corners. All of them are built
 * once, when the class loads.
 */
package com.jaltezo.app.app.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载参数
 */
public class Constants {

    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * img1options and img3options are built with exactly the same settings as options.
     */
    public static DisplayImageOptions img1options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static DisplayImageOptions img3options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    // 头像, 圆形
    public static DisplayImageOptions options_portrait_user = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(1000)).build();

    // 小图, 圆角
    public static DisplayImageOptions options_round_sub = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    /**
     * Same settings as options_portrait_user: a 1000 px corner radius rounds the corners as far as
     * the bitmap allows, so a square image comes out round.
     */
    public static DisplayImageOptions OPTIONS_EXPERT = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(1000)).build();
}
