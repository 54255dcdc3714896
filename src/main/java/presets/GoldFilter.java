package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Yellow-gold cast. The last column, times alpha, is an offset. */
public class GoldFilter extends GPUImageColorMatrixFilter {
    public GoldFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.64, green 0.545 and blue 0.35; red also takes 5% of
        // green.
        super(1.0f, new float[]{
                1.15f, 0.05f, 0f, 0.04f,
                0f, 1.05f, 0f, 0.02f,
                0f, 0f, 0.7f, 0f,
                0f, 0f, 0f, 1f});
    }
}
