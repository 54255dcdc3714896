package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Desaturated and faded. The last column, times alpha, is an offset. */
public class MemoFilter extends GPUImageColorMatrixFilter {
    public MemoFilter(Context context) {
        // Each row's colour weights sum to 0.85, so opaque grey v becomes 0.85v + 0.08: black
        // lifts to 0.08 and white drops to 0.93.
        super(1.0f, new float[]{
                0.582f, 0.243f, 0.025f, 0.08f,
                0.072f, 0.753f, 0.025f, 0.08f,
                0.072f, 0.243f, 0.534f, 0.08f,
                0f, 0f, 0f, 1f});
    }
}
