/*
 * Shows the images found in the Auto Cut Out folder of external storage as a grid, or an
 * empty-state image when there are none. Each onResume calls setupList, which checks the read
 * permission and, when it is allowed, clears and rescans PhotoHelper.imagePaths. setupList then
 * sorts that list and gives it to a GalleryAdapter. The adapter reports its count through
 * CountListener, and the empty state comes back when that count reaches zero.
 */
package com.drasarix.galmeren.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drasarix.galmeren.MyApplication;
import com.drasarix.galmeren.R;

import photo.adapters.GalleryAdapter;
import app.photoeditor.util.PhotoHelper;

import java.io.File;
import java.util.Collections;

public class Byte_MyCreationActivity extends AppCompatActivity {
    private GridView creationGrid;
    private GalleryAdapter creationAdapter;
    private ImageView backButton;
    private ImageView emptyImageView;
    /** Set once this screen has asked for the permission, so onResume doesn't ask again. */
    private boolean permissionAsked;

    private void setupList() {
        emptyImageView = findViewById(R.id.novideoimg);
        //get grid view
        creationGrid = findViewById(R.id.lstList);

        checkPermissionAndLoad();

        // Decided from the list as checkPermissionAndLoad left it; if the permission isn't granted
        // yet, nothing was scanned on this pass.
        if (PhotoHelper.imagePaths.size() <= 0) {
            emptyImageView.setVisibility(View.VISIBLE);
            creationGrid.setVisibility(View.GONE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            creationGrid.setVisibility(View.VISIBLE);
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //set the grid adapter
        Collections.sort(PhotoHelper.imagePaths);
        // Together with the sort above, this puts the paths in descending string order, so a path
        // that sorts later is listed first.
        Collections.reverse(PhotoHelper.imagePaths);

        // Gets the shared static list; any later clear or rescan acts on that same list object.
        creationAdapter = new GalleryAdapter(this, PhotoHelper.imagePaths, new CountListener() {
            @Override
            public void onCountChanged(int size) {
                // Only zero switches to the empty state; a count that rises again doesn't bring
                // the grid back here.
                if (size == 0) {
                    emptyImageView.setVisibility(View.VISIBLE);
                    creationGrid.setVisibility(View.GONE);
                }
            }
        });
        creationGrid.setAdapter(creationAdapter);
    }

    private void loadCreations() {
        // Clearing first drops entries from earlier passes, since setupList runs on every resume.
        PhotoHelper.imagePaths.clear();
        PhotoHelper.scanImages(new File(Environment.getExternalStorageDirectory(), "Auto Cut Out"));
    }

    private void checkPermissionAndLoad() {
        // Runtime permissions exist from API 23 (M). Below that the install-time grant is enough,
        // so it scans straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadCreations();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED && !permissionAsked) {
                // Request code 5 is the one matched in onRequestPermissionsResult, which asks
                // again after a denial where that is still allowed.
                permissionAsked = true;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            loadCreations();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The list isn't built here but in onResume, so it is rebuilt each time the screen
        // returns.
        MyApplication.loadBannerAd(this, findViewById(R.id.btm10), findViewById(R.id.ads2));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty results mean the request was cancelled.
        if (requestCode == 5 && grantResults.length > 0) {
            // On denial, it asks again only until the user chooses not to be asked again.
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                loadCreations();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    /**
     * Passed to GalleryAdapter; the listener in setupList reacts only to a count of zero.
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, including when the permission dialog closes, so a
        // grant made there is picked up.
        setupList();
    }
}
