/*
 * Robolectric tests that drive the erase screen with synthetic touches on main_rel_parent. Each
 * edit is judged by the picture that Save hands over in MainActivity.currentBitmap. The picture is
 * fitted from 160x150 to 320x300, a scale of 2, so the red square covers 120 to 200 by 100 to 200
 * and the darker strip starts at row 260. Strokes are given in touch coordinates, and the brush
 * lands 200 px above them.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.drasarix.galmeren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Erase screen: manual and auto erase, restore, undo and redo, zoom and Save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseTest {
    private Byte_EraseActivity screen;
    private Bitmap original;

    /** A 160x150 picture, fitted to 320x300: two close greens, a red subject and a darker bottom strip. */
    @Before
    public void start() {
        Bitmap picture = Bitmap.createBitmap(160, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0, 200, 0));
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(20, 220, 10));
        canvas.drawRect(80, 0, 160, 150, paint);
        paint.setColor(Color.rgb(0, 140, 0));
        canvas.drawRect(0, 130, 160, 150, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(60, 50, 100, 100, paint);
        MainActivity.selectedBitmap = picture;
        screen = Robolectric.buildActivity(Byte_EraseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The untouched result of Save is the reference each test compares pixels against.
        original = saved();
    }

    /**
     * Each Save overwrites currentBitmap, so a result must be read before the next save.
     */
    private Bitmap saved() {
        screen.findViewById(R.id.iv_save).performClick();
        return MainActivity.currentBitmap;
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer i gets id i. The event is dispatched to the parent so the screen handles it like
        // a real touch.
        screen.findViewById(R.id.main_rel_parent).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Picks the tool and drags one finger from (x1, y) to (x2, y); the brush runs 200 px higher. */
    private void stroke(int tool, float x1, float x2, float y) {
        screen.findViewById(tool).performClick();
        touch(MotionEvent.ACTION_DOWN, x1, y);
        touch(MotionEvent.ACTION_MOVE, x2, y);
        touch(MotionEvent.ACTION_UP, x2, y);
    }

    private void undoOrRedo(int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        // Waits 600 ms of real time, then runs what the click queued on the main looper. The
        // picture is read only after both have happened.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manualEraseClearsOnlyUnderTheRaisedBrush() {
        stroke(R.id.iv_Manual, 40, 280, 250);
        int[] before = new int[320 * 300];
        int[] after = new int[320 * 300];
        original.getPixels(before, 0, 320, 0, 0, 320, 300);
        saved().getPixels(after, 0, 320, 0, 0, 320, 300);
        for (int i = 0; i < after.length; i++) {
            float x = i % 320 + 0.5f;
            // Distance from the pixel centre to the segment (40,50)-(280,50): the horizontal
            // overshoot beyond either end, combined with the vertical offset from row 50. Inside
            // 27 px the pixel must be clear, and beyond 29 px it must be unchanged. The 2 px band
            // between is left unchecked for the brush edge.
            double d = Math.hypot(Math.max(0, Math.max(40 - x, x - 280)), i / 320 + 0.5f - 50);
            if (d < 27) {
                assertEquals(0, Color.alpha(after[i]));
            } else if (d > 29) {
                assertEquals(before[i], after[i]);
            }
        }
    }

    @Test
    public void autoEraseClearsTheBackgroundWithinTheThreshold() {
        // A single tap at (20,20), on the base green (0,200,0).
        stroke(R.id.iv_Auto, 20, 20, 220);
        Bitmap result = saved();
        assertEquals(0, Color.alpha(result.getPixel(20, 20)));
        // (300,50) lies far from the tap, on the right half's (20,220,10), no more than 20 steps
        // away in any channel, and it is cleared too. The red subject and the bottom strip's
        // (0,140,0), 60 steps off in green, stay.
        assertEquals(0, Color.alpha(result.getPixel(300, 50)));
        assertEquals(Color.RED, result.getPixel(160, 150));
        assertEquals(original.getPixel(160, 280), result.getPixel(160, 280));
    }

    @Test
    public void restorePaintsTheOriginalBackOverAFaintCopy() {
        stroke(R.id.iv_Manual, 40, 280, 250);
        // Restore runs over x 40 to 160 of the erased row only.
        stroke(R.id.iv_Restore, 40, 160, 250);
        assertEquals(View.VISIBLE, Byte_EraseActivity.restoreView.getVisibility());
        Bitmap beneath = Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888);
        Byte_EraseActivity.restoreView.draw(new Canvas(beneath));
        // Under the erased area, the restore view shows the original with partial alpha.
        int alpha = Color.alpha(beneath.getPixel(240, 50));
        assertTrue(alpha > 0 && alpha < 255);
        Bitmap result = saved();
        assertEquals(original.getPixel(40, 50), result.getPixel(40, 50));
        assertEquals(original.getPixel(160, 60), result.getPixel(160, 60));
        // (240,50) is beyond the restore stroke's reach, so it stays erased.
        assertEquals(0, Color.alpha(result.getPixel(240, 50)));
    }

    @Test
    public void undoAndRedoStepThroughStrokes() throws InterruptedException {
        stroke(R.id.iv_Manual, 40, 100, 250);
        stroke(R.id.iv_Manual, 220, 280, 250);
        // Undo drops only the second stroke: x 70 stays clear and x 250 returns.
        undoOrRedo(R.id.iv_Undo);
        Bitmap result = saved();
        assertEquals(0, Color.alpha(result.getPixel(70, 50)));
        assertEquals(original.getPixel(250, 50), result.getPixel(250, 50));
        undoOrRedo(R.id.iv_Redo);
        assertEquals(0, Color.alpha(saved().getPixel(250, 50)));
        undoOrRedo(R.id.iv_Undo);
        // A new stroke after an undo, here a tap at (160,80), is expected to empty the redo
        // history. The following redo therefore brings nothing back.
        stroke(R.id.iv_Manual, 160, 160, 280);
        undoOrRedo(R.id.iv_Redo);
        result = saved();
        assertEquals(original.getPixel(250, 50), result.getPixel(250, 50));
        assertEquals(0, Color.alpha(result.getPixel(160, 80)));
    }

    @Test
    public void zoomDragsAndPinchesWithoutEditing() {
        screen.findViewById(R.id.iv_Manual).performClick();
        screen.findViewById(R.id.iv_Zoom).performClick();
        touch(MotionEvent.ACTION_DOWN, 100, 250);
        touch(MotionEvent.ACTION_MOVE, 130, 270);
        // Second pointer down, with index 1 in the action bits. The two pointers are 100 px apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 270, 230, 270);
        // Spreading them to 200 px doubles the scale from 1 to 2. The earlier one-finger move gave
        // the 30, 20 translation.
        touch(MotionEvent.ACTION_MOVE, 80, 270, 280, 270);
        View main = screen.findViewById(R.id.main_rel);
        assertEquals(30, main.getTranslationX(), 0.01);
        assertEquals(20, main.getTranslationY(), 0.01);
        assertEquals(2, main.getScaleX(), 0.01);
        assertEquals(2, main.getScaleY(), 0.01);
        // Zoom gestures leave the picture untouched, even with the manual tool picked first.
        assertTrue(saved().sameAs(original));
    }

    @Test
    public void saveHandsTheFittedPictureToTheEditor() {
        // Save hands over the picture at its fitted size of 320x300, with the red square covering
        // the centre (160,150), and starts the editor.
        assertEquals(320, original.getWidth());
        assertEquals(300, original.getHeight());
        assertEquals(Color.RED, original.getPixel(160, 150));
        assertEquals(Byte_ImageEditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
