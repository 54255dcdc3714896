/*
 * Tests image stickers on the edit screen. Before each test, the sticker dialog is opened over a
 * 200x150 picture and grid cell 6 is picked; the dialog must close and exactly one child must be
 * added to the frame. touch sends events to the frame, and pixel renders the sticker on its own,
 * so the tests can check where the picture and its corner handle are drawn. The same frame-centre
 * coordinates are passed both to touch and to pixel.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.drasarix.galmeren.R;
import com.drasarix.galmeren.view.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Image stickers on the edit screen: picking, moving, deleting and leaving edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageStickerTest {
    private Byte_ImageEditActivity a;
    private FrameLayout frame;
    private StickerItem item;
    /**
     * The centre of the frame, taken after setup() has laid it out.
     */
    private float cx, cy;
    /**
     * Pixel (48,48) of sticker2, used as the expected colour wherever the picked picture is drawn.
     */
    private int colour;

    @Before
    public void addSticker() {
        MainActivity.currentBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(Byte_ImageEditActivity.class).setup().get();
        frame = a.findViewById(R.id.main_fram);
        // Taken before the pick, so the new sticker is the child at this index.
        int count = frame.getChildCount();
        a.findViewById(R.id.sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gridview);
        // Clicks the grid item at position 6, passing 6 as its id.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(count + 1, frame.getChildCount());
        item = (StickerItem) frame.getChildAt(count);
        cx = frame.getWidth() / 2f;
        cy = frame.getHeight() / 2f;
        colour = BitmapFactory.decodeResource(a.getResources(), R.drawable.sticker2).getPixel(48, 48);
    }

    private void touch(int action, float x, float y) {
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The bitmap starts fully transparent, so 0 means the sticker drew nothing at that point.
     */
    private int pixel(float x, float y) {
        Bitmap b = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    @Test
    public void cellAddsItsPictureInEditMode() {
        // The picture colour shows at the centre and 40 pixels right of it, but not 51 pixels
        // right. A point up and to the left, outside the picture, is drawn while edit mode is on.
        assertEquals(colour, pixel(cx, cy));
        assertEquals(colour, pixel(cx + 40, cy));
        assertEquals(0, pixel(cx + 51, cy));
        assertNotEquals(0, pixel(cx - 54, cy - 48));
    }

    @Test
    public void dragMovesThePicture() {
        // Dragging by (40,30) moves a point that was 40 right of centre to 80 right and 30 down. A
        // point 45 left of centre then falls outside the picture.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + 40, cy + 30);
        assertEquals(colour, pixel(cx + 80, cy + 30));
        assertEquals(0, pixel(cx - 45, cy));
    }

    @Test
    public void deleteHandleRemovesIt() {
        // A single DOWN on the corner 48 pixels up and left removes the sticker from the frame.
        touch(MotionEvent.ACTION_DOWN, cx - 48, cy - 48);
        assertEquals(-1, frame.indexOfChild(item));
    }

    @Test
    public void frameTouchEndsEditModeAndPictureTouchResumesIt() {
        // Touching (5,5), away from the sticker, hides the corner handle. Touching where the
        // handle was does not remove the sticker, and touching the picture brings the handle back.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0, pixel(cx - 54, cy - 48));
        touch(MotionEvent.ACTION_DOWN, cx - 54, cy - 48);
        assertEquals(frame, item.getParent());
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        assertNotEquals(0, pixel(cx - 54, cy - 48));
    }
}
