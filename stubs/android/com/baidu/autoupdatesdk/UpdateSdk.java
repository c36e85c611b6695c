// Stand-in for the auto-update SDK: the update check always reports "no update"; there is no
// download source; install opens the package installer for a local package file.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UpdateSdk {

    /** Update check: reports "no update" (null, null) on the main thread. */
    public static void checkUpdate(Context context, final CheckCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }

    /** Download: there is no update server, so it fails on the main thread. */
    public static void download(Context context, AppUpdateInfo info, final DownloadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(new IllegalStateException("No update to download"), "No update to download");
            }
        });
    }

    /** Install: opens the package installer for the package file at path. */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
