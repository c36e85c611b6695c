/*
 * Single app-wide helper around the chat SDK. init starts the SDK and registers one listener,
 * which on each new message posts a refresh of the main screen to the main-looper handler.
 * Contacts are kept in an in-memory map keyed by username: saveContact fills it and getContact
 * reads it back for nickname and avatar lookups.
 */
package com.jaltezo.app.app.easeutil;

import android.content.Context;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信初始化, 消息监听和联系人(昵称/头像)
 */
public class ChatHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ChatHelper instance = new ChatHelper();

    private final Map<String, EaseUser> contacts = new HashMap<>();
    private String currentUserName;

    private final EMEventListener eventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // Only new-message events act; other events are ignored.
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                // 消息更新
                App.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper through App's Handler; when no MainActivity
                        // instance exists, nothing is refreshed.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().refreshUI();
                        }
                    }
                });
            }
        }
    };

    public static ChatHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Clears whatever an earlier init left, so the map starts empty on every init call.
        contacts.clear();
        currentUserName = null;
        EMChat.getInstance().init(context);
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public void registerGroupAndContactListener() {
        // 联系人只保存在本机内存中, 没有要监听的变化
    }

    public void saveContact(EaseUser user) {
        // A user with a username already saved replaces the earlier entry.
        contacts.put(user.getUsername(), user);
    }

    // 聊天界面按用户名取昵称/头像
    public EaseUser getContact(String username) {
        // Returns null for a username that was never saved.
        return contacts.get(username);
    }
}
