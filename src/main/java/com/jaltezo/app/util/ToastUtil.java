/*
 * Shows a short toast from text or from a string resource id, using the application's context
 * rather than an activity's.
 */
package com.jaltezo.app.util;

import android.widget.Toast;

import com.jaltezo.app.app.App;

public class ToastUtil {

    public static void showMsg(String msg) {
        Toast.makeText(App.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMsg(int resId) {
        Toast.makeText(App.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
