package filters;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Renders filtered copies of a picture through one GPUImage. */
public class FilterPreviewRenderer {
    /**
     * One GPUImage serves every render, and each renderPreview replaces its filter, so renders on
     * it must not overlap.
     */
    private GPUImage gpuImage;

    public FilterPreviewRenderer(Context context) {
        gpuImage = new GPUImage(context);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    /** Returns a copy of bitmap with filter applied; the bitmap itself is left as it is. */
    public Bitmap renderPreview(Bitmap bitmap, GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }
}
