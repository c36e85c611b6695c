/*
 * Builds and fires one Umeng ShareAction for a fixed platform and reports the outcome as a toast.
 * Subclasses only choose the SHARE_MEDIA constant. The constructor is package-private, so
 * instances come from those subclasses or from other classes in this package. Each call to share()
 * builds a fresh action from the stored fields, so one instance can share again.
 */
package com.jaltezo.app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltezo.app.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share to a platform: title, text, image (may be null) and the page the share links to.
 */
public class PlatformShare {

    private Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    PlatformShare(Activity activity, SHARE_MEDIA platform, String title, String content, String imageUrl, String targetUrl) {
        this.activity = activity;
        this.platform = platform;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public void share() {
        // The listener methods only show a toast, and none of them passes the result back to
        // whoever called share().
        ShareAction action = new ShareAction(activity).setPlatform(platform)
                .withTitle(title).withText(content).withTargetUrl(targetUrl)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showMsg("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.showMsg("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.showMsg("分享取消");
                    }
                });
        // An image is attached only when imageUrl is non-empty; with null or "" the share goes out
        // with title, text and link alone.
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }
}
