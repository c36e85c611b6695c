// Stand-in for the update SDK: receives the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    /** @param updateStatus 0 = an update exists, 1 = no update */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
