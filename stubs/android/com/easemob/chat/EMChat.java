// Stand-in for the IM SDK's entry point; the IM state lives in memory on this device.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no connection and no store. */
    public void init(Context context) {
    }

    /** Nothing is held back until the app is ready, so there is nothing to release. */
    public void setAppInited() {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
