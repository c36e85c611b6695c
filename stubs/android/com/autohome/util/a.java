// Stand-in for the logging utility: writes a debug message to the Android log.
package com.autohome.util;

import android.util.Log;

public class a {

    private static final String TAG = "autohome";

    public static void b(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
