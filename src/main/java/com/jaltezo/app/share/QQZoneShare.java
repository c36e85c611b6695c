package com.jaltezo.app.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到QQ 空间: title, text, image (may be null) and the page the share links to.
 */
public class QQZoneShare extends PlatformShare {

    public QQZoneShare(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        super(activity, SHARE_MEDIA.QZONE, title, content, imageUrl, targetUrl);
    }
}
