// Stand-in for the IM SDK's group manager: this device takes part in no groups.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** There are no groups to load. */
    public void loadAllGroups() {
    }
}
