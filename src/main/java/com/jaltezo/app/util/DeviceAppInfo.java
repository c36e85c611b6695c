/*
 * Reads this app's version name, version code and release channel through the package manager of
 * App.getInstance().
 */
package com.jaltezo.app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaltezo.app.app.App;

public class DeviceAppInfo {

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getVersionCode() {
        return String.valueOf(packageInfo().versionCode);
    }

    // 渠道: manifest 中的 UMENG_CHANNEL, 没有时为 official
    public static String getChannelName() {
        try {
            App app = App.getInstance();
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Both the meta-data bundle and the key are checked before use. The value goes through
            // String.valueOf because a numeric manifest value comes back as an Integer, so 100
            // becomes "100".
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    private static PackageInfo packageInfo() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this lookup is rethrown
            // unchecked rather than pushed onto every caller.
            throw new RuntimeException(e);
        }
    }
}
