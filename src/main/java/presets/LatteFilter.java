package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Creamy brown, low contrast. The last column, times alpha, is an offset. */
public class LatteFilter extends GPUImageColorMatrixFilter {
    public LatteFilter(Context context) {
        // Every output mixes all three inputs. Opaque mid-grey 0.5 gives 0.58, 0.51 and 0.425, and
        // black lifts to 0.08, 0.06 and 0.05.
        super(1.0f, new float[]{
                0.8f, 0.15f, 0.05f, 0.08f,
                0.1f, 0.75f, 0.05f, 0.06f,
                0.05f, 0.1f, 0.6f, 0.05f,
                0f, 0f, 0f, 1f});
    }
}
