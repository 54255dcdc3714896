// Stand-in for the GPU that GPUImage renders on, which no machine here has (tests only): a Robolectric
// shadow of GPUImage that keeps the image and the filter it is given and returns a copy of the image.
package shadow.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    /** The filter last handed to any GPUImage, for tests to read. */
    public static GPUImageFilter lastFilter;
    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        lastFilter = filter;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // The filter is never applied, unlike GPUImage.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
