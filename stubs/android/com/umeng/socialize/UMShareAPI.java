// Stand-in for the social SDK: authorization completes at once with this device's identity on
// the platform (ids derived from the device's id); nothing goes over the network.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        Context app = context.getApplicationContext();
        return new UMShareAPI(app != null ? app : context);
    }

    /**
     * Completes with the platform's data for this device. SINA: uid,
     * com.sina.weibo.intent.extra.NICK_NAME, com.sina.weibo.intent.extra.USER_ICON; the others:
     * openid, screen_name, profile_image_url.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String deviceId = deviceId();
        String id = platform.name().toLowerCase(Locale.US) + "_" + deviceId;
        String nick = "user_" + deviceId.substring(0, Math.min(6, deviceId.length()));
        final Map<String, String> data = new HashMap<>();
        if (platform == SHARE_MEDIA.SINA) {
            data.put("uid", id);
            data.put("com.sina.weibo.intent.extra.NICK_NAME", nick);
            data.put("com.sina.weibo.intent.extra.USER_ICON", "");
        } else {
            data.put("openid", id);
            data.put("screen_name", nick);
            data.put("profile_image_url", "");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /** Nothing is kept for a platform, so removing its authorization always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** No platform activity is ever started, so no result needs handling. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** ANDROID_ID, or a random id kept in this app's preferences when there is none. */
    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("social_device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
