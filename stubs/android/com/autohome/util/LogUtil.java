// Stand-in for the logging utility: writes a debug message to the Android log.
package com.autohome.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "autohome";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
