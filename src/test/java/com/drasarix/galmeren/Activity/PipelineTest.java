/*
 * Runs one picture through the free-crop, erase, edit and gallery screens, in that order. The
 * picture is handed between screens by the static MainActivity.selectedBitmap and currentBitmap.
 * touch sends events stamped with the current uptime. next takes the intent the previous screen
 * started, checks its target class, builds that activity from the intent and runs its pending
 * looper work.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasarix.galmeren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.photoeditor.util.PhotoHelper;

/** Each screen starts on the previous screen's result, and the gallery lists what the edit screen saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipelineTest {
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Removes the intent from the queue, so each call sees the next screen only.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void picturePassesFromScreenToScreen() {
        // Storage permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        MainActivity.selectedBitmap = photo;
        Byte_FreeCropActivity crop = Robolectric.buildActivity(Byte_FreeCropActivity.class).setup().get();
        // The crop view is the first child of the container, which holds only one child before any
        // rotation.
        View cropView = ((ViewGroup) crop.findViewById(R.id.crop_it)).getChildAt(0);
        // Traces a rectangle from (40,40) to (200,150) and lifts at (42,42), two pixels from the
        // start, so the trace is closed.
        touch(cropView, MotionEvent.ACTION_DOWN, 40, 40);
        touch(cropView, MotionEvent.ACTION_MOVE, 200, 40);
        touch(cropView, MotionEvent.ACTION_MOVE, 200, 150);
        touch(cropView, MotionEvent.ACTION_MOVE, 40, 150);
        touch(cropView, MotionEvent.ACTION_UP, 42, 42);
        crop.findViewById(R.id.iv_done).performClick();
        // Done starts the erase screen only after a delay of up to 100 ms, so the looper is
        // advanced that far.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Bitmap cropResult = MainActivity.selectedBitmap;
        assertNotSame(photo, cropResult);

        Byte_EraseActivity erase = next(crop, Byte_EraseActivity.class);
        erase.findViewById(R.id.iv_save).performClick();
        Bitmap eraseResult = MainActivity.currentBitmap;
        // The erase screen may rescale the picture. The scale comes from the ratio of the widths,
        // and the height must follow it to within 1.5 pixels.
        float scale = (float) eraseResult.getWidth() / cropResult.getWidth();
        assertEquals(cropResult.getHeight() * scale, eraseResult.getHeight(), 1.5f);
        // The pixels at (120,90) and (280,300) must match at their scaled positions. getPixel
        // throws outside the bitmap, so the crop result must be at least 281 by 301.
        assertEquals(cropResult.getPixel(120, 90), eraseResult.getPixel((int) (120 * scale), (int) (90 * scale)));
        assertEquals(cropResult.getPixel(280, 300), eraseResult.getPixel((int) (280 * scale), (int) (300 * scale)));

        Byte_ImageEditActivity edit = next(erase, Byte_ImageEditActivity.class);
        ImageView image = edit.findViewById(R.id.image1);
        // The edit screen must show the very bitmap the erase screen stored.
        assertSame(eraseResult, ((BitmapDrawable) image.getDrawable()).getBitmap());
        edit.findViewById(R.id.save).performClick();

        // Emptying the static list first means the gallery setup alone must re-add the path the
        // edit screen saved.
        PhotoHelper.imagePaths.clear();
        Robolectric.buildActivity(Byte_MyCreationActivity.class).setup();
        assertTrue(PhotoHelper.imagePaths.contains(Byte_ImageEditActivity.savedImagePath));
    }
}
