/*
 * Adapts FontAdapter's click callback to the image edit activity. Each font tap is passed on to
 * applyTextStyle with the same view and position, through the activity reference fixed at
 * construction.
 */
package galmeren.textoptions;

import android.view.View;

import com.drasarix.galmeren.Activity.Byte_ImageEditActivity;

public final class ImageEditClickListener implements FontAdapter.OnFontClickListener {
    private final Byte_ImageEditActivity activity;

    public ImageEditClickListener(Byte_ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int pos) {
        activity.applyTextStyle(v, pos);
    }
}
