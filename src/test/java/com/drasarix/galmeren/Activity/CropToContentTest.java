/*
 * Checks Byte_ImageEditActivity.cropToContent on a 10x8 transparent frame with a red rectangle
 * painted in, both ends inclusive.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropToContentTest {
    private static Bitmap crop(int left, int top, int right, int bottom) {
        Bitmap frame = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                frame.setPixel(x, y, Color.RED);
            }
        }
        return Byte_ImageEditActivity.cropToContent(frame);
    }

    @Test
    public void keepsTheLastColumnAndRowOfContent() {
        // Columns 3 to 6 and rows 2 to 4 give 4x3. Cropped (3,2) is frame (6,4), which shows the
        // last column and row survive.
        Bitmap cropped = crop(3, 2, 6, 4);
        assertEquals(4, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(3, 2));
    }

    @Test
    public void onePixelOfContentGivesOnePixel() {
        // Content only in the bottom-right pixel (9,7) crops to 1x1.
        Bitmap cropped = crop(9, 7, 9, 7);
        assertEquals(1, cropped.getWidth());
        assertEquals(1, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
    }

    @Test
    public void transparentFrameIsKeptWhole() {
        // With left greater than right nothing is painted, and a frame with no content comes back
        // at its full 10x8.
        Bitmap cropped = crop(1, 1, 0, 0);
        assertEquals(10, cropped.getWidth());
        assertEquals(8, cropped.getHeight());
    }
}
