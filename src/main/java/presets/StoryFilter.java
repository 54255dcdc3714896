package presets;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** Muted, slightly faded and warm. The last column, times alpha, is an offset. */
public class StoryFilter extends GPUImageColorMatrixFilter {
    public StoryFilter(Context context) {
        // Each row's weights sum to 0.9. Opaque black lifts to 0.09, 0.06 and 0.04, and white
        // drops to 0.99, 0.96 and 0.94.
        super(1.0f, new float[]{
                0.688f, 0.193f, 0.019f, 0.09f,
                0.058f, 0.823f, 0.019f, 0.06f,
                0.058f, 0.193f, 0.649f, 0.04f,
                0f, 0f, 0f, 1f});
    }
}
