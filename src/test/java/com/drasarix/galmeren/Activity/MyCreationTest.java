/*
 * Tests the My Creations grid and its viewer dialog. The Wallpaper shadow replaces
 * WallpaperManager.setBitmap and records the bitmap it receives. Before each test, the static path
 * list is emptied and the "Auto Cut Out" folder under external storage is created. save writes
 * pictures there, open builds the screen and runs pending looper work, and tap clicks a cell's
 * icon and then an action in the viewer. The tests cover listing, the empty state, refused
 * permission, delete confirmation and recycled cells.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.drasarix.galmeren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.photoeditor.util.PhotoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** My Creations: the grid of saved pictures and its viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MyCreationTest.Wallpaper.class)
public class MyCreationTest {
    /** Robolectric's own WallpaperManager shadow needs an SDK 36 class. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so a test can read it after the screen sets the wallpaper. Nothing clears it
         * between tests.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap b, Rect crop, boolean backup, int which) {
            set = b;
            return 1;
        }
    }

    private final File dir = new File(Environment.getExternalStorageDirectory(), "Auto Cut Out");

    @Before
    public void clear() {
        // PhotoHelper.imagePaths is static and outlives each screen, so it is emptied to keep one
        // test's list from leaking into the next.
        PhotoHelper.imagePaths.clear();
        dir.mkdirs();
    }

    /**
     * Always writes JPEG bytes whatever the name says, so a .png or .txt name still holds a JPEG.
     * The random seed is the size, so files of equal size get identical pixels.
     */
    private File save(String name, int size) throws Exception {
        Bitmap noise = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random r = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The OR sets alpha to 0xFF, so every pixel is opaque.
                noise.setPixel(x, y, r.nextInt() | 0xFF000000);
            }
        }
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    private Activity open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Activity a = Robolectric.buildActivity(Byte_MyCreationActivity.class).setup().get();
        // Runs work the screen posted during setup before the test reads the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Dialog tap(Activity a, int row, int action) {
        ((GridView) a.findViewById(R.id.lstList)).getChildAt(row).findViewById(R.id.imgIcon).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(action).performClick();
        return d;
    }

    @Test
    public void gridListsSavedPicturesNewestNameFirst() throws Exception {
        // Four files are written but only two rows are expected. Row 0 is b.png, and the wallpaper
        // width of 100 shows that row 1 is not the 4-pixel picture.
        save("a.jpg", 100);
        File b = save("b.png", 100);
        save("tiny.jpg", 4);
        save("notes.txt", 100);
        Activity screen = open(true);
        GridView grid = screen.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(2, grid.getChildCount());

        Dialog viewer = tap(screen, 0, R.id.llShare);
        // Share starts a wrapper intent whose EXTRA_INTENT is the send intent, and that intent
        // streams the file URI of b.png.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(b), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(viewer.isShowing());

        viewer = tap(screen, 1, R.id.llSet);
        assertEquals(100, Wallpaper.set.getWidth());
        assertFalse(viewer.isShowing());
    }

    @Test
    public void noPicturesShowTheEmptyPicture() {
        Activity screen = open(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lstList).getVisibility());
    }

    /** Denies the request the screen made, with the system still willing to ask again or not. */
    private void deny(Activity screen, boolean mayAskAgain) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, mayAskAgain);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void refusedPermissionAsksAgain() {
        Activity screen = open(false);
        deny(screen, true);
        // With a rationale allowed, the screen asks again, again with code 5.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionRefusedForGoodIsNotAskedAgain() {
        // The controller is kept so that pause and resume can be driven afterwards. No permission
        // is granted here.
        ActivityController<Byte_MyCreationActivity> screen = Robolectric.buildActivity(Byte_MyCreationActivity.class).setup();
        deny(screen.get(), false);
        // Resuming after a permanent refusal must start no new request and must leave the empty
        // picture showing.
        screen.pause().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.novideoimg).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        File a = save("a.jpg", 100), b = save("b.jpg", 100);
        Activity screen = open(true);
        GridView grid = screen.findViewById(R.id.lstList);
        // Row 0 is b.jpg, the name that sorts last. Answering No must keep the file and both rows.
        tap(screen, 0, R.id.llDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertTrue(b.exists());
        assertEquals(2, grid.getAdapter().getCount());

        Dialog viewer = tap(screen, 0, R.id.llDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        // After Yes the file is gone, the viewer is closed, and one row remains. Deleting that
        // last row then swaps the grid for the empty picture.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists());
        assertFalse(viewer.isShowing());
        assertEquals(1, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getVisibility());

        tap(screen, 0, R.id.llDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(a.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void recycledCellDeletesThePictureItShowsNow() throws Exception {
        File a = save("a.jpg", 100), b = save("b.jpg", 100);
        GridView grid = open(true).findViewById(R.id.lstList);
        // A cell is built for position 0 (b.jpg) and then passed as the convertView for position 1
        // (a.jpg). Delete must then act on a.jpg, the picture the cell shows now.
        View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        cell.findViewById(R.id.imgIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(a.exists());
        assertTrue(b.exists());
    }
}
