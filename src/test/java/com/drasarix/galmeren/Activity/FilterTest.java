/*
 * Robolectric tests for the edit screen's filter panels, on a 40x30 picture whose left half is
 * opaque RED and right half transparent. GPUImage runs through a shadow, and the tests read its
 * lastFilter field as the filter most recently applied. That field is cleared before each activity
 * starts. Panels open by clicking their tab ids in order, and rows are reached through their
 * RecyclerView. Colour adjustments are checked by drawing one RED pixel through the image view's
 * ColorFilter.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.filter.FilterApplier;
import app.filter.FilterNode;
import app.filter.ImageEditorHost;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import presets.NaturalFilter;
import shadow.gpuimage.ShadowGPUImage;

/** Filters, effects and colour adjustments on the edit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    /**
     * Channels are 0xc0, 0x40 and 0x40. The adjustment checks measure moves away from these
     * values.
     */
    private static final int RED = 0xffc04040;
    private Bitmap picture;
    private Byte_ImageEditActivity edit;

    @Before
    public void open() {
        picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawRect(0, 0, 20, 30, paint(RED));
        MainActivity.currentBitmap = picture;
        // The shadow's field is static, so it is reset here; otherwise a filter from an earlier
        // test would be seen.
        ShadowGPUImage.lastFilter = null;
        edit = Robolectric.buildActivity(Byte_ImageEditActivity.class).setup().get();
    }

    private static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }

    private void tap(int... ids) {
        for (int id : ids) {
            edit.findViewById(id).performClick();
        }
        // Idling after all clicks runs the work they posted before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(id)).getDrawable()).getBitmap();
    }

    private View row(int list, int position) {
        // Throws if the row has not been laid out, since findViewHolderForAdapterPosition then
        // returns null.
        return ((RecyclerView) edit.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean marked(int list, int position) {
        // A row counts as marked when its select view is visible.
        return row(list, position).findViewById(R.id.select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void blendRowAppliesItsPresetAndMovesTheMark() {
        tap(R.id.effect, R.id.blend_filter_1);
        for (int position : new int[]{0, 2}) {
            View row = row(R.id.recycler_blend, position);
            // The second tap comes before the list is laid out again.
            row.performClick();
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 2 of the blend list applies NaturalFilter. image1 shows a new bitmap whose pixels
        // equal the picture's, and the mark moves from row 0 to row 2.
        assertTrue(ShadowGPUImage.lastFilter instanceof NaturalFilter);
        assertNotSame(picture, shown(R.id.image1));
        assertTrue(picture.sameAs(shown(R.id.image1)));
        assertTrue(marked(R.id.recycler_blend, 2));
        assertFalse(marked(R.id.recycler_blend, 0));
    }

    @Test
    public void colourFilterButtonsShowOnlyTheirOwnMark() {
        // Opens the colour filter panel and taps button 18, which applies a contrast filter and
        // shows select18.
        tap(R.id.effect, R.id.blend_filter_3, R.id.pcpe_hsv_img_18);
        assertTrue(ShadowGPUImage.lastFilter instanceof GPUImageContrastFilter);
        assertNotSame(picture, shown(R.id.image1));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.select18).getVisibility());
        tap(R.id.pcpe_hsv_img_19);
        assertTrue(ShadowGPUImage.lastFilter instanceof GPUImageSepiaToneFilter);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.select19).getVisibility());
        // Button 19 applies sepia and hides select18, so one mark shows at a time.
        assertEquals(View.GONE, edit.findViewById(R.id.select18).getVisibility());
    }

    private void tapEffect(int position) {
        tap(R.id.effect, R.id.blend_filter_2);
        RecyclerView list = edit.findViewById(R.id.recycler);
        View row = row(R.id.recycler, position);
        // The row centre in the list's own coordinates, which is what the list's
        // dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Raw DOWN and UP events 50 ms apart pass through the list's touch interception, where an
        // item touch listener sees a tap. performClick would skip that path.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void effectRowTapLaysAnOverlayOnThePictureOnly() {
        tapEffect(1);
        Bitmap overlay = shown(R.id.magic);
        assertEquals(40, overlay.getWidth());
        assertEquals(30, overlay.getHeight());
        // The overlay matches the picture's 40x30 size and is opaque only where the picture is: x
        // 5 lies in the red half, x 35 in the transparent half.
        assertNotEquals(0, Color.alpha(overlay.getPixel(5, 15)));
        assertEquals(0, Color.alpha(overlay.getPixel(35, 15)));
        assertTrue(marked(R.id.recycler, 1));
    }

    @Test
    public void noFilterPutsTheOriginalBack() {
        // A colour filter and then an effect overlay are applied before No filter is tapped.
        tap(R.id.effect, R.id.blend_filter_3, R.id.pcpe_hsv_img_19, R.id.img_gone_colorfilter);
        tapEffect(0);
        tap(R.id.img_gone_artist, R.id.no_filter);
        // image1 gets back the very picture object set up in open, not a copy.
        assertSame(picture, shown(R.id.image1));
        // shown casts the drawable, so this passes only if magic still holds a BitmapDrawable
        // whose bitmap is null. A null drawable would throw instead.
        assertNull(shown(R.id.magic));
    }

    private int adjusted(int tab, int bar, int progress) {
        tap(tab);
        ((SeekBar) edit.findViewById(bar)).setProgress(progress);
        Paint p = new Paint();
        // Copies image1's ColorFilter. If none is set it is null, and the pixel is drawn
        // unchanged.
        p.setColorFilter(((ImageView) edit.findViewById(R.id.image1)).getColorFilter());
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Drawing one RED pixel through the filter shows the colour transform directly.
        new Canvas(out).drawBitmap(Bitmap.createBitmap(new int[]{RED}, 1, 1, Bitmap.Config.ARGB_8888), 0, 0, p);
        return out.getPixel(0, 0);
    }

    @Test
    public void adjustBarsChangeTheColourFilter() {
        tap(R.id.adjust);
        // Brightness 80 lifts green from 0x40 past 0x50 and keeps red at 0xc0 or above. Brightness
        // 20 pulls green under 0x30 and red under 0xb0.
        int bright = adjusted(R.id.brithness, R.id.seekbar_brightness, 80);
        assertTrue(Color.green(bright) > 0x50 && Color.red(bright) >= 0xc0);
        int dark = adjusted(R.id.brithness, R.id.seekbar_brightness, 20);
        assertTrue(Color.green(dark) < 0x30 && Color.red(dark) < 0xb0);
        // Contrast 90 spreads the channels apart: red above 0xd0, green under 0x30.
        int contrast = adjusted(R.id.constrant, R.id.seekbar_constrnt, 90);
        assertTrue(Color.red(contrast) > 0xd0 && Color.green(contrast) < 0x30);
        // Saturation 10 narrows red minus green from 0x80 to under 0x30.
        int grey = adjusted(R.id.situration, R.id.seekbar_situration, 10);
        assertTrue(Color.red(grey) - Color.green(grey) < 0x30);
        // Hue 90 moves the red toward green: green above 0x48, blue under 0x20.
        int hue = adjusted(R.id.hue, R.id.seekbar_hue, 90);
        assertTrue(Color.green(hue) > 0x48 && Color.blue(hue) < 0x20);
    }

    @Test
    public void applierWithoutPictureShowsNoImage() {
        String[] error = new String[1];
        FilterNode node = new FilterNode();
        node.setFilter(new GPUImageFilter());
        // A host with no picture. showError and showResult write the same slot, so a result shown
        // after the error fails the check.
        new FilterApplier(new ImageEditorHost() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public Bitmap getBitmap() { return null; }
            public void showError(String msg) { error[0] = msg; }
            public void notifyChanged() { }
            public void showResult(Bitmap bitmap) { error[0] = "result"; }
        }).applyFilter(node);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_image), error[0]);
        // No filter reached the GPUImage shadow.
        assertNull(ShadowGPUImage.lastFilter);
    }
}
