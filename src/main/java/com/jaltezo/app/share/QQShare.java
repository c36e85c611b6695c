package com.jaltezo.app.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到QQ 好友: title, text, image (may be null) and the page the share links to.
 */
public class QQShare extends PlatformShare {

    public QQShare(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        super(activity, SHARE_MEDIA.QQ, title, content, imageUrl, targetUrl);
    }
}
