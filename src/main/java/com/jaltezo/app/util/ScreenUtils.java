/*
 * Converts dp to pixels using the app's display density, and reads an activity's screen width in
 * pixels.
 */
package com.jaltezo.app.util;

import android.app.Activity;

import com.jaltezo.app.app.App;

public class ScreenUtils {

    // dp 转 px
    public static int dip2px(float dpValue) {
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
