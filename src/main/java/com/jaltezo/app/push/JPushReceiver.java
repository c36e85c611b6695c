package com.jaltezo.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.jaltezo.app.module.bean.PushEvent;
import com.jaltezo.app.module.main.MainActivity;

import de.greenrobot.event.EventBus;

/**
 * 极光通知点击: the notification's extras carry the page to open under "url". With MainActivity in
 * front the url goes to it as a PushEvent; otherwise MainActivity is started with extra "url".
 */
public class JPushReceiver extends BroadcastReceiver {

    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            String url = TextUtils.isEmpty(extras) ? null : JSON.parseObject(extras).getString("url");
            if (MainActivity.isForeground) {
                if (!TextUtils.isEmpty(url)) {
                    EventBus.getDefault().post(new PushEvent(url));
                }
            } else {
                context.startActivity(new Intent(context, MainActivity.class)
                        .putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
