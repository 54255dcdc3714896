/*
 * Lists the edit screen's filter types and turns a subset of them into GPUImage filters.
 * createFilter builds a new filter object on every call, with its strength fixed in code, so no
 * two callers share an instance. Types without a case throw. FilterPresetMap only appends each
 * type it is given, so its order is the order of the put calls. FilterProgressListener is a
 * single-method callback that receives an integer progress value.
 */
package filters;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** The edit screen's filter types and the GPUImage filter behind each colour-filter button. */
public class FilterEffects {

    /**
     * Of the 33 constants, createFilter handles 14. The 17 I_ types, BRIGHTNESS and
     * LOOKUP_AMATORKA reach its default branch and throw.
     */
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION,
        SHARPEN, GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS,
        HIGHLIGHT_SHADOW
    }

    /** Named filter types; presets keeps insertion order, so presets.get(n) is the n-th put. */
    public static class FilterPresetMap {
        public List<FilterType> presets = new ArrayList<>();

        /**
         * The name is not kept. The type is appended even if it is already present, so a repeated
         * put adds a second entry.
         */
        public void put(String name, FilterType type) {
            presets.add(type);
        }
    }

    public interface FilterProgressListener {
        void onProgress(int progress);
    }

    /** Only the types a colour-filter button reaches have a filter; the others throw. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // A null type throws NullPointerException here, before any case is tried.
        switch (type) {
            case CONTRAST:
                // GPUImage treats 1.0 as unchanged contrast, so 1.5 stretches tones away from
                // mid-grey.
                return new GPUImageContrastFilter(1.5f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                // The curve stays fixed at black and white and bends into an S: 0.25 maps to 0.18
                // and 0.75 maps to 0.85. This darkens shadows and lifts highlights, giving more
                // contrast.
                curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f),
                        new PointF(0.25f, 0.18f), new PointF(0.75f, 0.85f), new PointF(1f, 1f)});
                return curve;
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(2.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case FILTER_GROUP:
                // The group runs its filters in list order: contrast 1.3 first, then sepia, then
                // the vignette over the toned result.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageContrastFilter(1.3f), new GPUImageSepiaToneFilter(),
                        new GPUImageVignetteFilter()));
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case HUE:
                return new GPUImageHueFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                // The arguments are shadows then highlights. GPUImage leaves shadows unchanged at
                // 0 and highlights unchanged at 1, so 0.5 lifts dark areas and 0.8 dims bright
                // ones.
                return new GPUImageHighlightShadowFilter(0.5f, 0.8f);
            default:
                // The message names the type, for example "No filter for I_LOMO".
                throw new IllegalArgumentException("No filter for " + type);
        }
    }
}
