package com.jaltezo.app.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到新浪微博: title, text, image (may be null) and the page the share links to.
 */
public class SinaShare extends PlatformShare {

    public SinaShare(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        super(activity, SHARE_MEDIA.SINA, title, content, imageUrl, targetUrl);
    }
}
