/*
 * Drives the free-crop screen under Robolectric with native graphics so that real pixels can be
 * read back. start puts a solid red picture into MainActivity.selectedBitmap before it builds the
 * screen. trace feeds a touch path to the newest child of the crop container, and tap clicks a
 * button and then advances the main looper by a set time. The tests check that a closed trace
 * keeps the inside, that an open trace keeps the outside, that Reset followed by Done only shows a
 * hint, and that Rotate swaps the container's sides.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasarix.galmeren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Free-crop screen: tracing on CropView, Done, Rotate and Reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropTest {
    /**
     * Rebuilt by each call to start, together with crop.
     */
    private Byte_FreeCropActivity screen;
    private ViewGroup crop;

    /**
     * The static picture is assigned before the activity is built, so the screen that setup()
     * creates starts on this picture.
     */
    private void start(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        MainActivity.selectedBitmap = picture;
        screen = Robolectric.buildActivity(Byte_FreeCropActivity.class).setup().get();
        crop = screen.findViewById(R.id.crop_it);
    }

    /**
     * Points come as x,y pairs, and n points yield n+1 events: DOWN at the first point, MOVE at
     * each later one, then UP repeating the last point. For ten values, last is 8 and i runs
     * 0,2,4,6,8,10: i=0 is DOWN, i=2..8 are MOVE, and at i=10 min(10,8)=8 sends UP at the final
     * point.
     */
    private void trace(int... xy) {
        View view = crop.getChildAt(crop.getChildCount() - 1);
        int last = xy.length - 2;
        for (int i = 0; i <= last + 2; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[Math.min(i, last)], xy[Math.min(i, last) + 1], 0));
        }
    }

    /**
     * idleMs moves the looper clock forward, so work posted with a delay up to that long runs
     * before the method returns.
     */
    private void tap(int id, long idleMs) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(idleMs, TimeUnit.MILLISECONDS);
    }

    /** Traces the square 60..240 on a 300x400 picture, ending back at its start or not, and taps Done. */
    private Bitmap cropSquare(boolean close) {
        start(300, 400);
        // The corners go (60,60), (240,60), (240,240), (60,240). A closed trace ends at (60,70),
        // 10 pixels from its start. An open trace stays at (60,240), which is 180 pixels below the
        // start.
        trace(60, 60, 240, 60, 240, 240, 60, 240, 60, close ? 70 : 240);
        tap(R.id.iv_done, 99);
        // After 99 ms the next screen has not started yet, and one more millisecond starts it. So
        // the start is delayed by more than 99 ms and at most 100 ms.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Byte_EraseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Done replaces the static picture with the crop result, and that result is what the tests
        // read.
        return MainActivity.selectedBitmap;
    }

    @Test
    public void closedTraceKeepsTheInside() {
        Bitmap result = cropSquare(true);
        // (150,150) lies inside the square. (150,330) lies below it but still inside the
        // 400-pixel-tall picture, and alpha 0 there means it was cut away.
        assertEquals(Color.RED, result.getPixel(150, 150));
        assertEquals(0, Color.alpha(result.getPixel(150, 330)));
    }

    @Test
    public void openTraceKeepsTheOutside() {
        Bitmap result = cropSquare(false);
        assertEquals(0, Color.alpha(result.getPixel(150, 150)));
        assertEquals(Color.RED, result.getPixel(150, 330));
    }

    @Test
    public void resetClearsTheTraceSoDoneOnlyHints() {
        start(300, 400);
        // Only three points are traced before Reset, so nothing closed remains for Done to use.
        trace(60, 60, 240, 60, 240, 240);
        tap(R.id.reset, 0);
        tap(R.id.iv_done, 200);
        // The hint is looked up by its snackbar text view after 200 ms of idling. The test also
        // checks that Done is enabled again afterwards.
        assertEquals("Please Crop it", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.iv_done).isEnabled());
    }

    @Test
    public void rotateSwapsWidthAndHeight() {
        start(300, 200);
        // Rotating a 300x200 picture should leave a 200x300 container. A child count of 1 means
        // the crop view was replaced rather than added alongside the old one.
        tap(R.id.rotate, 0);
        assertEquals(200, crop.getWidth());
        assertEquals(300, crop.getHeight());
        assertEquals(1, crop.getChildCount());
    }
}
