// Stand-in for the auto-update SDK: receives the result of an update check.
package com.baidu.autoupdatesdk;

public interface CheckCallback {

    /** Both null: no update. */
    void onCheckUpdateCallback(AppUpdateInfo info, UpdateInstallInfo installInfo);
}
