/*
 * The callbacks FilterApplier uses to read the source bitmap and report errors, changes and
 * rendered results.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEditorHost {
    Context getContext();

    Bitmap getBitmap();

    void showError(String msg);

    void notifyChanged();

    void showResult(Bitmap bitmap);
}
