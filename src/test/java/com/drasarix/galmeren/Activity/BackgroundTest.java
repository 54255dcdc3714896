/*
 * Robolectric tests for the edit screen's background panel. The panel is opened before each test,
 * and strip rows are tapped through their image views. One test checks that a local row shows its
 * drawable. The other follows an online category into its URL strip, waits for a picture download
 * to end, and returns to the categories.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Backgrounds of the edit screen: local ones, the online categories and a failed download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    private Byte_ImageEditActivity edit;

    @Before
    public void openPanel() {
        // Registers Picasso's content provider so Picasso is initialised as it would be in the
        // app.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The picture to edit goes into this static field before the activity is built.
        MainActivity.currentBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(Byte_ImageEditActivity.class).setup().get();
        edit.findViewById(R.id.background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row must already be laid out: findViewHolderForAdapterPosition returns null for a row
     * that is not, and the next line would then throw.
     */
    private void tapRow(int list, int row) {
        RecyclerView rv = edit.findViewById(list);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return edit.findViewById(id).getVisibility();
    }

    @Test
    public void localRowSetsTheBackground() {
        assertEquals(View.VISIBLE, visibility(R.id.bg_background));
        // Row 3 of the category strip is expected to be the local background drawn from b1. sameAs
        // compares size and pixels, not identity.
        tapRow(R.id.bg_recycler, 3);
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.bg_backImage)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(((BitmapDrawable) edit.getDrawable(R.drawable.b1)).getBitmap()));
    }

    @Test
    public void onlineCategorySwapsStripsAndFailedDownloadClearsLoading() {
        // Row 1 is an online category: the category strip hides, and the online strip shows with
        // its 10 URLs.
        tapRow(R.id.bg_recycler, 1);
        assertEquals(View.GONE, visibility(R.id.bg_recycler));
        assertEquals(View.VISIBLE, visibility(R.id.llOnlineRcv));
        RecyclerView urls = edit.findViewById(R.id.rcvOnlineBg);
        assertEquals(10, urls.getAdapter().getItemCount());

        tapRow(R.id.rcvOnlineBg, 0);
        assertEquals(View.VISIBLE, visibility(R.id.llLoading));
        // For up to 10 s of real time, the main looper is advanced 50 ms at a time until the
        // loading view hides, so the download result can be posted back.
        long end = System.currentTimeMillis() + 10000;
        while (visibility(R.id.llLoading) == View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, visibility(R.id.llLoading));

        // The category image leads back: the category strip shows again and the online strip
        // hides.
        edit.findViewById(R.id.ivCatImage).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.bg_recycler));
        assertEquals(View.GONE, visibility(R.id.llOnlineRcv));
    }
}
