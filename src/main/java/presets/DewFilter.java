package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Cool and fresh: less red, more blue. The last column, times alpha, is an offset. */
public class DewFilter extends GPUImageColorMatrixFilter {
    public DewFilter(Context context) {
        // Opaque mid-grey 0.5 gives red 0.45, green 0.52 and blue 0.6.
        super(1.0f, new float[]{
                0.9f, 0f, 0f, 0f,
                0f, 1f, 0f, 0.02f,
                0f, 0f, 1.1f, 0.05f,
                0f, 0f, 0f, 1f});
    }
}
