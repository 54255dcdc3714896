package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Yellow-green cast. The last column, times alpha, is an offset. */
public class GinkgoFilter extends GPUImageColorMatrixFilter {
    public GinkgoFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.495, green 0.58 and blue 0.4.
        super(1.0f, new float[]{
                0.95f, 0f, 0f, 0.02f,
                0f, 1.1f, 0f, 0.03f,
                0f, 0f, 0.8f, 0f,
                0f, 0f, 0f, 1f});
    }
}
