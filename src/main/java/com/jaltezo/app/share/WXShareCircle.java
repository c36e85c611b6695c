package com.jaltezo.app.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到微信朋友圈: title, text, image (may be null) and the page the share links to.
 */
public class WXShareCircle extends PlatformShare {

    public WXShareCircle(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        super(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imageUrl, targetUrl);
    }
}
