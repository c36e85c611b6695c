/*
 * Slides a view's translationX from fromX to toX pixels over 200 ms, starting at once.
 */
package com.jaltezo.app.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    // 水平平移, 用于标签指示条
    public static void translation(View view, int fromX, int toX) {
        ObjectAnimator.ofFloat(view, "translationX", fromX, toX).setDuration(200).start();
    }
}
