package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Orange cast. The last column, times alpha, is an offset. */
public class HarvestFilter extends GPUImageColorMatrixFilter {
    public HarvestFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.62, green 0.5 and blue 0.375.
        super(1.0f, new float[]{
                1.2f, 0f, 0f, 0.02f,
                0f, 1f, 0f, 0f,
                0f, 0f, 0.75f, 0f,
                0f, 0f, 0f, 1f});
    }
}
