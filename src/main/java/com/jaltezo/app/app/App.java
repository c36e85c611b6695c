/*
 * Holds process-wide state that onCreate sets up once: a static instance, a main-looper Handler, a
 * LayoutInflater, the screen width in pixels and one shared AsyncHttpClient. onCreate also starts
 * the image loader, the chat helper and push. Through checkIsLogin it sets the client's
 * Authorization header from the stored login. Other code reaches all of this through
 * App.getInstance(), which is null until onCreate has run.
 */
package com.jaltezo.app.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import cn.jpush.android.api.JPushInterface;

import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App instance;

    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once at startup; the size helpers below derive from it and
     * nothing here updates it afterwards.
     */
    private int width;
    private AsyncHttpClient asyncHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        inflater = LayoutInflater.from(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;

        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        asyncHttpClient = new AsyncHttpClient();
        // Zero retries, so a failed request fails at once; setTimeout below gives the 10-second
        // limit.
        asyncHttpClient.setMaxRetriesAndTimeout(0, 10000);
        asyncHttpClient.setTimeout(10000);
        // JVM 代理设置 (http.proxyHost/http.proxyPort) 把请求指向本机的服务
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // The proxy is applied only when both properties are non-empty; the port string is parsed
        // as a decimal int.
        if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
            asyncHttpClient.setProxy(proxyHost, Integer.parseInt(proxyPort));
        }
        // Must come after the client is built, since it adds or removes a header on it.
        checkIsLogin();

        ChatHelper.getInstance().init(this);
        JPushInterface.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Handler getHandler() {
        return handler;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public int getWidth() {
        return width;
    }

    // 横幅/封面高度
    public int getImgHeight() {
        // Half the screen width, e.g. 1080 px gives 540.
        return width / 2;
    }

    // 标签格子宽度, 一行四个
    public int getTagWidth() {
        // Integer division, e.g. with a 1080 px screen and dip2px(50) returning 150, (1080 - 150)
        // / 4 = 232.
        return (width - ScreenUtils.dip2px(50)) / 4;
    }

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    /**
     * 根据登录状态设置或移除请求头 Authorization: Token xxx
     */
    public void checkIsLogin() {
        // Public so it can run again after the stored login state changes; the header is sent only
        // when is_login is true and the token is non-empty.
        SharePre sharePre = SharePre.getInstance();
        String token = sharePre.getString("token");
        if (sharePre.getBoolean("is_login") && !TextUtils.isEmpty(token)) {
            asyncHttpClient.addHeader("Authorization", "Token " + token);
        } else {
            asyncHttpClient.removeHeader("Authorization");
        }
    }
}
