package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Dim brown sepia. The last column, times alpha, is an offset. */
public class AntiqueFilter extends GPUImageColorMatrixFilter {
    public AntiqueFilter(Context context) {
        // Opaque white gives red 1.179, green 1.043 and blue 0.796; red and green clip to 1.
        super(1.0f, new float[]{
                0.334f, 0.654f, 0.161f, 0.03f,
                0.297f, 0.583f, 0.143f, 0.02f,
                0.231f, 0.454f, 0.111f, 0f,
                0f, 0f, 0f, 1f});
    }
}
