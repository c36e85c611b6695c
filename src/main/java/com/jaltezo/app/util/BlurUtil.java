/*
 * Blurs a bitmap with a two-pass box filter on a mutable ARGB_8888 copy, so the caller's bitmap is
 * left unchanged. The first pass averages along rows and the second along the columns of that
 * result.
 */
package com.jaltezo.app.util;

import android.graphics.Bitmap;

/**
 * 图片模糊 (个人主页背景); 纯 Java 实现, 不用 RenderScript
 */
public class BlurUtil {

    public static Bitmap blurBitmap(Bitmap bitmap) {
        return fastblur(bitmap, 20);
    }

    // 盒式模糊: 水平和垂直各做一遍, 结果为新的 Bitmap
    public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // In the row pass each line is a row starting at line * w, with neighbours 1 apart. It
        // writes into tmp so later pixels in a row still read unblurred values.
        boxBlur(pix, tmp, w, h, radius, 1, w);
        // The column pass swaps len and lines: each line is a column starting at offset x, with
        // neighbours w apart. It writes back into pix.
        boxBlur(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // 沿一个方向做滑动平均; len 为行长, lines 为行数, step 为行内步长, lineStep 为行间步长
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so n shrinks there. With r = 20, pixel 0
                // averages 21 pixels and a pixel far from both edges averages 41.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
