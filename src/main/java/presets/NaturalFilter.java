package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** A light saturation boost. The last column, times alpha, is an offset. */
public class NaturalFilter extends GPUImageColorMatrixFilter {
    public NaturalFilter(Context context) {
        // Each row sums to about 1.0, so greys stay nearly unchanged while differences between
        // channels grow.
        super(1.0f, new float[]{
                1.16f, -0.143f, -0.014f, 0f,
                -0.043f, 1.06f, -0.014f, 0f,
                -0.043f, -0.143f, 1.19f, 0f,
                0f, 0f, 0f, 1f});
    }
}
