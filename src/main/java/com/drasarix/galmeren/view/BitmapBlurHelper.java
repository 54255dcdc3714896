package com.drasarix.galmeren.view;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs on the CPU: scales the picture down, then box-blurs it a few times. */
public class BitmapBlurHelper {
    /**
     * Blurring a quarter-size copy costs less and widens the blur: 1000 x 800 becomes 250 x 200.
     */
    private static final float SCALE = 0.25f;
    private static final int RADIUS = 4;
    private static final int PASSES = 2;

    /** Returns a blurred copy, a quarter of the size; the source bitmap is not changed. */
    public static Bitmap blur(Context context, Bitmap image) {
        // At least 1 pixel each way, even for pictures under 4 pixels wide or high.
        int width = Math.max(1, Math.round(image.getWidth() * SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * SCALE));
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(image, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            // Rows are blurred first (lines = height, neighbours 1 apart), then columns (lines =
            // width, neighbours a row apart). Two rounds smooth the boxy result.
            boxBlur(pixels, height, width, 1, width);
            boxBlur(pixels, width, height, width, 1);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Averages each channel over RADIUS pixels either side, along lines of length pixels each. */
    private static void boxBlur(int[] pixels, int lines, int length, int step, int lineStep) {
        // Averages are read from this copy of the line, because results are written back into
        // pixels as the loop goes.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                // The window is cut short at the ends: at i = 0 it spans 0 to 4, so n is 5 instead
                // of 9.
                int from = Math.max(0, i - RADIUS), to = Math.min(length - 1, i + RADIUS);
                int a = 0, r = 0, g = 0, b = 0, n = to - from + 1;
                for (int j = from; j <= to; j++) {
                    // An unsigned shift, so an alpha over 127 is not sign-extended.
                    a += line[j] >>> 24;
                    r += (line[j] >> 16) & 0xff;
                    g += (line[j] >> 8) & 0xff;
                    b += line[j] & 0xff;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
