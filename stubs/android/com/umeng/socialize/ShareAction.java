// Stand-in for the social SDK: a share to a platform always succeeds; the last share is kept so a
// run can see what was shared.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Nothing reaches any platform, and the activity is ignored. Once a platform is set, the callback
 * always gets success, unlike the Umeng SDK, which opens the platform and reports the user's
 * outcome. lastShare exists only in this stub.
 */
public class ShareAction {

    /** What one share sent. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String imageUrl;
        public final String targetUrl;

        Share(SHARE_MEDIA platform, String title, String text, String imageUrl, String targetUrl) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.imageUrl = imageUrl;
            this.targetUrl = targetUrl;
        }
    }

    private static Share lastShare;

    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private UMImage image;
    private String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /** The last share made, or null. */
    public static synchronized Share getLastShare() {
        return lastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Records the share and reports the result to the callback on the main thread. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (target != null) {
            synchronized (ShareAction.class) {
                lastShare = new Share(target, title, text, image == null ? null : image.toUrl(), targetUrl);
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onError(null, new IllegalStateException("No platform set"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
