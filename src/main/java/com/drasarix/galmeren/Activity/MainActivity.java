package com.drasarix.galmeren.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drasarix.galmeren.R;

import app.photoeditor.util.PhotoHelper;

/**
 * Home screen: picks a photo for the free-crop screen, and opens the saved pictures and the privacy
 * page. Its static fields hand the picture from screen to screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** The picked photo, then the free-crop result that the erase screen reads. */
    public static Bitmap selectedBitmap;
    /** The erase screen's result that the edit screen reads. */
    public static Bitmap currentBitmap;
    /**
     * Request code for the gallery pick, checked in onActivityResult. The storage permission
     * answer uses 1023 instead.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.my_creations).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // False means a permission request started; its answer comes back under 1023.
                if (PhotoHelper.requestStoragePermissions(this)) {
                    pickImage();
                }
                break;
            case R.id.my_creations:
                startActivity(new Intent(this, Byte_MyCreationActivity.class));
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(this, Byte_WebActivity.class));
                break;
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. An empty result array means the request was
        // interrupted, so no picker opens.
        if (requestCode != 1023 || grantResults.length == 0) {
            return;
        }
        // Every requested permission must be granted. Any denial leaves the home screen as it is.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The crop screen reads this static field, so it is set before that screen starts.
                // If opening the content throws, the crop screen is not started.
                selectedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                startActivity(new Intent(this, Byte_FreeCropActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
