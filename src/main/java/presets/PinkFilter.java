package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Rosy cast: red and blue lifted, green lowered. The last column, times alpha, is an offset. */
public class PinkFilter extends GPUImageColorMatrixFilter {
    public PinkFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.63, green 0.48 and blue 0.58.
        super(1.0f, new float[]{
                1.1f, 0f, 0f, 0.08f,
                0f, 0.92f, 0f, 0.02f,
                0f, 0f, 1.02f, 0.07f,
                0f, 0f, 0f, 1f});
    }
}
