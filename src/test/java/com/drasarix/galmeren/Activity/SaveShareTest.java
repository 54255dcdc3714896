/*
 * Tests saving from the edit screen and the buttons of the share screen. halves paints a bitmap
 * black on its left half and white on its right half. share empties FileProvider's static cache,
 * creates an empty shot.jpeg in "Auto Cut Out", points PhotoHelper.currentPath and
 * PhotoHelper.bitmap at it, and builds the share screen. started clicks a view and returns the
 * intent that click started. The tests check the saved file's folder, type and size, the blurred
 * background, the chooser's content URI, the missing-app toast, going home, and the ad fallback.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.drasarix.galmeren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.photoeditor.util.PhotoHelper;

/** Save from the edit screen, and the share screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * For width 80, x from 0 to 40 is black and the rest is white. Every row is the same.
     */
    private static Bitmap halves(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(b).drawRect(0, 0, width / 2f, height, black);
        return b;
    }

    private Byte_ShareActivity share() throws Exception {
        // FileProvider keeps a static map from authority to path strategy. Clearing it makes the
        // next content URI be built from this test's storage paths rather than a cached earlier
        // one.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File file = new File(Environment.getExternalStorageDirectory(), "Auto Cut Out/shot.jpeg");
        file.getParentFile().mkdirs();
        // The file only has to exist. The share screen is given its path, and the picture itself
        // comes from PhotoHelper.bitmap.
        file.createNewFile();
        PhotoHelper.currentPath = file.getPath();
        PhotoHelper.bitmap = halves(80, 80);
        return Robolectric.buildActivity(Byte_ShareActivity.class).setup().get();
    }

    private static Intent started(Byte_ShareActivity s, int id) {
        s.findViewById(id).performClick();
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheCroppedFrameAndOpensShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 40x30 picture has a 4:3 ratio, which the saved size below must keep.
        MainActivity.currentBitmap = halves(40, 30);
        Byte_ImageEditActivity edit = Robolectric.buildActivity(Byte_ImageEditActivity.class).setup().get();
        View frame = edit.findViewById(R.id.main_fram);
        edit.findViewById(R.id.save).performClick();

        File saved = new File(PhotoHelper.currentPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Auto Cut Out"), saved.getParentFile());
        // Decoding fills jpeg.outMimeType and jpeg.outHeight from the saved file's own bytes.
        assertEquals(PhotoHelper.currentPath, Byte_ImageEditActivity.savedImagePath);
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        byte[] bytes = Files.readAllBytes(saved.toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The saved picture takes the frame's width and a height of three quarters of it, to
        // within 1 pixel. For a frame 1080 wide, that is about 810.
        assertEquals(frame.getWidth(), PhotoHelper.bitmap.getWidth());
        assertEquals(frame.getWidth() * 3 / 4f, PhotoHelper.bitmap.getHeight(), 1);
        assertEquals(PhotoHelper.bitmap.getHeight(), jpeg.outHeight);
        assertEquals(Byte_ShareActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsThePictureOverABlur() throws Exception {
        Byte_ShareActivity s = share();
        assertSame(PhotoHelper.bitmap, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.shareimageview)).getDrawable()).getBitmap());
        Bitmap blur = ((BitmapDrawable) s.findViewById(R.id.top).getBackground()).getBitmap();
        // Row 5 at the middle column falls on the black-white edge. A red channel strictly between
        // 0x20 and 0xe0 shows the blur mixed the two halves, while the left edge stays pure black.
        int middle = Color.red(blur.getPixel(blur.getWidth() / 2, 5));
        assertTrue(middle > 0x20 && middle < 0xe0);
        assertEquals(Color.BLACK, blur.getPixel(0, 5));
    }

    @Test
    public void moreSharesAContentUriThroughAChooser() throws Exception {
        Intent chooser = started(share(), R.id.iv_Share_More);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and the stream must be a content URI under
        // PhotoHelper.authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(PhotoHelper.authority, stream.getAuthority());
    }

    @Test
    public void missingWhatsAppShowsItsToast() throws Exception {
        // With activity checks on, starting an intent that no installed activity handles throws,
        // so the screen takes its not-installed branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Byte_ShareActivity s = share();
        s.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeGoesToMainActivity() throws Exception {
        Byte_ShareActivity s = share();
        // Home starts MainActivity with ToHome set to true and finishes the share screen.
        Intent home = started(s, R.id.home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(s.isFinishing());
    }

    @Test
    public void nativeAdFallbackShows() throws Exception {
        Byte_ShareActivity s = share();
        // The share screen must show sNativeAds and hide nativeAds.
        assertEquals(View.VISIBLE, s.findViewById(R.id.sNativeAds).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.nativeAds).getVisibility());
    }
}
