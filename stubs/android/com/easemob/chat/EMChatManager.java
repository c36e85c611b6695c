// Stand-in for the IM SDK's chat manager: accounts, conversations and messages kept in memory on
// this device, no network; callbacks and events come on the main thread. deliverMessage is the
// way a message from another user arrives.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** Error code for an empty user name or password. */
    private static final int ERROR_INVALID_USER = 1;
    /** Error code for sending while nobody is logged in. */
    private static final int ERROR_NOT_LOGGED_IN = 2;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Conversations of each account that logged in on this device, by the other user's name. */
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty user and password (the account the back end issued) logs in. */
    public void login(final String user, String password, final EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_INVALID_USER, "Invalid user name or password");
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (EMChatManager.this) {
                    currentUser = user;
                }
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout() {
        currentUser = null;
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The conversations are in memory already. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(currentUser));
    }

    /** The conversation with the user, created on first use. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Appends the message to the conversation with its receiver and reports success. */
    public void sendMessage(EMMessage message, final EMCallBack callback) {
        final boolean sent;
        synchronized (this) {
            sent = currentUser != null;
            if (sent) {
                conversation(currentUser, message.getTo()).addMessage(message, false);
            }
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sent) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_NOT_LOGGED_IN, "Not logged in");
                }
            }
        });
    }

    /**
     * A message arriving from another user: appended, unread, to the receiver's conversation with
     * its sender; when the receiver is the current user the listeners get EventNewMessage.
     */
    public void deliverMessage(EMMessage message) {
        final boolean forCurrentUser;
        synchronized (this) {
            String receiver = message.getTo() != null ? message.getTo() : currentUser;
            conversation(receiver, message.getFrom()).addMessage(message, true);
            forCurrentUser = receiver != null && receiver.equals(currentUser);
        }
        if (!forCurrentUser) {
            return;
        }
        final EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EMEventListener listener : listeners) {
                    listener.onEvent(event);
                }
            }
        });
    }

    public void registerEventListener(EMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    private Map<String, EMConversation> conversationsOf(String account) {
        String key = account == null ? "" : account;
        Map<String, EMConversation> conversations = accounts.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            accounts.put(key, conversations);
        }
        return conversations;
    }

    private EMConversation conversation(String account, String username) {
        Map<String, EMConversation> conversations = conversationsOf(account);
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, EMConversation.EMConversationType.Chat);
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
