// Stand-in for the auto-update SDK: receives the result of an update check.
package com.baidu.autoupdatesdk;

public interface d {

    /** Both null: no update. */
    void onCheckUpdateCallback(AppUpdateInfo info, b installInfo);
}
