// Stand-in for the debug-log utility: writes a debug message to the Android log.
package com.autohome.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
