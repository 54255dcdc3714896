package com.drasarix.galmeren.Adjust;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Builds the colour filter for the adjust bars; a value of 0 leaves its property unchanged. */
public class ColorAdjust {
    /**
     * Luminance weights for red, green and blue. They sum to 1, so at hue 0 (cos 1, sin 0) the
     * rotation matrix below is the identity and greys stay grey.
     */
    private static final float LUM_R = 0.213f, LUM_G = 0.715f, LUM_B = 0.072f;

    /**
     * brightness is an offset on the 0-255 channels; contrast (-50 to 50) scales about mid grey
     * by 1 + contrast / 100; saturation (-50 to 50) gives 1 + saturation / 50, from grey to
     * double; hue (-50 to 50) rotates hue by that many degrees.
     */
    public static ColorMatrixColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        float scale = 1 + contrast / 100f;
        // Keeps mid grey fixed under contrast: contrast 50 gives scale 1.5 and offset -64 +
        // brightness, and 128 * 1.5 - 64 = 128.
        float offset = 128 * (1 - scale) + brightness;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(1 + saturation / 50f);
        // postConcat applies the saturation after contrast and brightness, and the hue rotation
        // after both.
        matrix.postConcat(saturationMatrix);

        double angle = Math.toRadians(hue);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        matrix.postConcat(new ColorMatrix(new float[]{
                LUM_R + cos * (1 - LUM_R) - sin * LUM_R, LUM_G - cos * LUM_G - sin * LUM_G,
                LUM_B - cos * LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R - cos * LUM_R + sin * 0.143f, LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B - cos * LUM_B - sin * 0.283f, 0, 0,
                LUM_R - cos * LUM_R - sin * (1 - LUM_R), LUM_G - cos * LUM_G + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
