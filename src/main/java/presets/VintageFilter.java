package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Half sepia, faded. The last column, times alpha, is an offset. */
public class VintageFilter extends GPUImageColorMatrixFilter {
    public VintageFilter(Context context) {
        // Row sums are 0.99, 0.9 and 0.81. Opaque white gives 1.05 (clipped to 1), 0.95 and 0.85,
        // and black lifts to 0.06, 0.05 and 0.04.
        super(1.0f, new float[]{
                0.611f, 0.317f, 0.062f, 0.06f,
                0.135f, 0.714f, 0.051f, 0.05f,
                0.108f, 0.211f, 0.491f, 0.04f,
                0f, 0f, 0f, 1f});
    }
}
