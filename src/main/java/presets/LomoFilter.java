/*
 * Chains three GPUImage filters, run in list order. Contrast is raised to 1.4 and saturation to
 * 1.3, where 1.0 leaves each unchanged. A default vignette then darkens the corners of the boosted
 * result.
 */
package presets;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo: punchy contrast and colour with dark corners. */
public class LomoFilter extends GPUImageFilterGroup {
    public LomoFilter(Context context) {
        super(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(1.4f),
                new GPUImageSaturationFilter(1.3f), new GPUImageVignetteFilter()));
    }
}
