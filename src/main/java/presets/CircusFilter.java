package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Vivid: strong saturation and contrast. The last column, times alpha, is an offset. */
public class CircusFilter extends GPUImageColorMatrixFilter {
    public CircusFilter(Context context) {
        // Opaque grey v maps to about 1.2v − 0.1, so 0.5 stays 0.5 and 0.25 drops to 0.2,
        // steepening contrast.
        super(1.0f, new float[]{
                1.77f, -0.515f, -0.052f, -0.1f,
                -0.153f, 1.41f, -0.052f, -0.1f,
                -0.153f, -0.515f, 1.87f, -0.1f,
                0f, 0f, 0f, 1f});
    }
}
