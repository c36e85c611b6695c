package com.jaltezo.app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltezo.app.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到QQ 好友: title, text, image (may be null) and the page the share links to.
 */
public class QQShare {

    private Activity activity;
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    public QQShare(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public void share() {
        ShareAction action = new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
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
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }
}
