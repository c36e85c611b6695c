package com.jaltezo.app.module.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.CheckCallback;
import com.baidu.autoupdatesdk.UpdateInstallInfo;
import com.baidu.autoupdatesdk.UpdateSdk;
import com.jaltezo.app.util.ToastUtil;

/**
 * Handles the result of the update check started from SetUpActivity.
 */
class UpdateCheckCallback implements CheckCallback {
    final SetUpActivity activity;

    UpdateCheckCallback(SetUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCheckUpdateCallback(final AppUpdateInfo info, UpdateInstallInfo extra) {
        // There are three outcomes. A non-empty string from extra is passed straight to UpdateSdk.install and no
        // dialog appears. Otherwise a non-null info asks the user before downloading. Otherwise a
        // toast says the app is current.
        if (extra != null && !TextUtils.isEmpty(extra.getPath()))
            UpdateSdk.install(activity.getApplicationContext(), extra.getPath());
        else if (info != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("更新提示")
                    .setMessage("有新版本,升级到最新版本?")
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            UpdateSdk.download(UpdateCheckCallback.this.activity, info, new UpdateDownloadCallback(activity));// 手动触发下载操作
                        }
                    });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        } else
            ToastUtil.showMsg("当前已经是最新版本");
    }
}
