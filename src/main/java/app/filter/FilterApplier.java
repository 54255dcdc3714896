/*
 * Renders one FilterNode's GPU filter onto the host's current bitmap and passes the filtered copy
 * back to the host. A single GPUImage is created lazily and reused for every call.
 */
package app.filter;

import com.drasarix.galmeren.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterApplier {
    private ImageEditorHost host;
    private GPUImage gpuFilter;

    public FilterApplier(ImageEditorHost host) {
        this.host = host;
    }

    public GPUImage getGpuFilter() {
        // Created on the first call and reused afterwards.
        if (gpuFilter == null) {
            gpuFilter = new GPUImage(host.getContext());
        }
        return gpuFilter;
    }

    public void applyFilter(FilterNode fl) {
        // Without a source bitmap, the host shows an error and nothing is rendered.
        if (host.getBitmap() == null) {
            host.showError(host.getContext().getString(R.string.no_image));
            return;
        }

        GPUImage filter = getGpuFilter();

        filter.setImage(host.getBitmap());
        // Both branches set the same filter. FilterNode has no setter for enabled, so it stays
        // false and notifyChanged runs on each apply.
        if (fl.isEnabled()) {
            filter.setFilter(fl.getFilter());
        } else {
            filter.setFilter(fl.getFilter());
            host.notifyChanged();
        }

        host.showResult(filter.getBitmapWithFilterApplied());
    }
}
