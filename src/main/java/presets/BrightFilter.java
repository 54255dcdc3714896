package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Lifts all channels evenly. The last column, times alpha, is an offset. */
public class BrightFilter extends GPUImageColorMatrixFilter {
    public BrightFilter(Context context) {
        // Opaque mid-grey 0.5 becomes 0.5 × 1.15 + 0.06 = 0.635; inputs above about 0.817 clip to
        // 1.
        super(1.0f, new float[]{
                1.15f, 0f, 0f, 0.06f,
                0f, 1.15f, 0f, 0.06f,
                0f, 0f, 1.15f, 0.06f,
                0f, 0f, 0f, 1f});
    }
}
