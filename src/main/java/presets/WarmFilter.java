package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** More red, less blue. The last column, times alpha, is an offset. */
public class WarmFilter extends GPUImageColorMatrixFilter {
    public WarmFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.58, green 0.51 and blue 0.425.
        super(1.0f, new float[]{
                1.1f, 0f, 0f, 0.03f,
                0f, 1.02f, 0f, 0f,
                0f, 0f, 0.85f, 0f,
                0f, 0f, 0f, 1f});
    }
}
