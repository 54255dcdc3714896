package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Darker, slightly cool. The last column, times alpha, is an offset. */
public class DarkFilter extends GPUImageColorMatrixFilter {
    public DarkFilter(Context context) {
        // Opaque mid-grey 0.5 gives red and green 0.33 and blue 0.355; black goes to −0.02 and
        // clips to 0.
        super(1.0f, new float[]{
                0.7f, 0f, 0f, -0.02f,
                0f, 0.7f, 0f, -0.02f,
                0f, 0f, 0.75f, -0.02f,
                0f, 0f, 0f, 1f});
    }
}
