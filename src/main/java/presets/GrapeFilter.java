package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Purple cast. The last column, times alpha, is an offset. */
public class GrapeFilter extends GPUImageColorMatrixFilter {
    public GrapeFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.555, green 0.425 and blue 0.6.
        super(1.0f, new float[]{
                1.05f, 0f, 0f, 0.03f,
                0f, 0.85f, 0f, 0f,
                0f, 0f, 1.1f, 0.05f,
                0f, 0f, 0f, 1f});
    }
}
