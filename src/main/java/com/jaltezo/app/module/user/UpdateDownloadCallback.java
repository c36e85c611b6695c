/*
 * Handles download events from the UpdateSdk.download started in UpdateCheckCallback. A finished
 * file is installed from its path using the activity's application context, a failure shows a
 * toast, and start, progress and stop events do nothing.
 */
package com.jaltezo.app.module.user;

import com.baidu.autoupdatesdk.DownloadCallback;
import com.baidu.autoupdatesdk.UpdateSdk;
import com.jaltezo.app.util.ToastUtil;

class UpdateDownloadCallback implements DownloadCallback {
    final SetUpActivity activity;

    UpdateDownloadCallback(SetUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFail(final Throwable error, final String content) {
        ToastUtil.showMsg("下载失败");
    }

    public void onDownloadComplete(final String target) {
        UpdateSdk.install(activity.getApplicationContext(), target);
    }

    public void onStart() {

    }

    public void onPercent(final int percent, final long rcvLen, final long fileSize) {

    }

    public void onStop() {

    }
}
