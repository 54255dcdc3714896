/*
 * Tests the home screen. tapStart can grant both storage permissions, then builds MainActivity and
 * clicks Start. When permission is granted, Start opens an image picker; a returned 7x5 PNG
 * becomes selectedBitmap, and the free-crop screen starts. A cancelled pick starts nothing.
 * Without permission, a request with code 1023 is made, and the picker opens only once both
 * permissions come back granted. The other buttons open their own screens.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.drasarix.galmeren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Used both to grant permissions and as the names in onRequestPermissionsResult, so the order
     * of the result arrays follows this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity tapStart(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.start).performClick();
        return home;
    }

    @Test
    public void pickedPhotoGoesToFreeCrop() throws Exception {
        MainActivity home = tapStart(true);
        // Taking the intent for result also removes it from the queue of started intents.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The 7x5 size is distinct, so the decoded width and height show that the returned file
        // was the one read.
        File png = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the picker intent, so it reaches the screen with the
        // request code it was started with.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(7, MainActivity.selectedBitmap.getWidth());
        assertEquals(5, MainActivity.selectedBitmap.getHeight());
        assertEquals(Byte_FreeCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickStartsNothing() {
        MainActivity home = tapStart(true);
        // Taking the picker intent off the queue first means the later null check sees only what
        // the cancelled result starts.
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void permissionAnswerDecidesThePicker() {
        MainActivity home = tapStart(false);
        assertEquals(1023, shadowOf(home).getLastRequestedPermission().requestCode);
        // Discards the intent started by the permission request itself.
        shadowOf(home).getNextStartedActivity();
        // One of the two permissions is denied, so no picker may start. The second answer grants
        // both and must open it.
        home.onRequestPermissionsResult(1023, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(1023, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void otherButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click is checked straight after it, because getNextStartedActivity removes the
        // intent it returns.
        home.findViewById(R.id.my_creations).performClick();
        assertEquals(Byte_MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Byte_WebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
