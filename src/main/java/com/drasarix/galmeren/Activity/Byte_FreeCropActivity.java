/*
 * Lets the user trace a free-form outline on a picture and cut it out. onCreate takes the bitmap
 * left in MainActivity.selectedBitmap, scales it in 10% steps to fit the screen less a margin, and
 * setupCropView puts a CropView for that bitmap in the crop container. Done builds a path from the
 * crop view's points and masks the bitmap inside or outside it into the result image. A posted
 * runnable then captures the root layout into MainActivity.selectedBitmap and opens
 * Byte_EraseActivity, after an interstitial ad when one is loaded. Reset and rotate rebuild the
 * crop view from the current bitmap.
 */
package com.drasarix.galmeren.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasarix.galmeren.MyApplication;
import com.drasarix.galmeren.R;
import com.drasarix.galmeren.view.CropView;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Byte_FreeCropActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Set to 90 on each rotate press; the bitmap itself carries the cumulative turn.
     */
    int rotationAngle = 0;
    private RelativeLayout cropContainer;
    private CropView cropView;
    /**
     * The working bitmap: scaled in onCreate, replaced on each rotate, and handed to every new
     * CropView.
     */
    private Bitmap cropBitmap;
    private RelativeLayout closeLayout;
    private ImageView resultImageView;
    private LinearLayout rotateLayout;
    /**
     * Working size used while scaling in onCreate; rotation doesn't update it.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Display size in pixels; applyCrop draws onto a canvas of this size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Starts invisible and is shown on Done; it is the view captured into the bitmap handed to the
     * erase screen.
     */
    private RelativeLayout rootLayout;
    private ImageView doneButton;
    private LinearLayout resetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Static hand-off from MainActivity; it must be non-null here, or getWidth below throws.
        cropBitmap = MainActivity.selectedBitmap;

        initViews();

        imageWidth = cropBitmap.getWidth();
        imageHeight = cropBitmap.getHeight();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        float scale = getResources().getDisplayMetrics().density;
        // Leaves 1 dp of width and 60 dp of height free; at density 3 on a 1080×1920 display the
        // limits are 1077 by 1740 pixels.
        int maxWidth = screenWidth - (int) (1 * scale);
        int maxHeight = screenHeight - (int) (60 * scale);

        if (imageWidth < maxWidth && imageHeight < maxHeight) {
            // Grows both sides by 10% while the width stays under maxWidth - 20 and the height
            // under maxHeight, and *= on an int truncates each step. With the 1077×1740 limits,
            // 500×400 goes 550×440, 605×484, 665×532, 731×585, 804×643, 884×707, 972×777, 1069×854
            // and stops, since 1069 ≥ 1057.
            while (imageWidth < maxWidth - 20 && imageHeight < maxHeight) {
                imageWidth *= 1.1;
                imageHeight *= 1.1;
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }

            // Both sides were multiplied alike, so the aspect ratio drifts only by truncation.
            cropBitmap = Bitmap.createScaledBitmap(cropBitmap, imageWidth,
                    imageHeight,
                    true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        } else {

            // decrease the size of image until it will match with screen size
            while (imageWidth > maxWidth || imageHeight > maxHeight) {
                imageWidth *= .9;
                imageHeight *= .9;
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }

            cropBitmap = Bitmap.createScaledBitmap(cropBitmap, imageWidth,
                    imageHeight,
                    true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        }
        // Must come after scaling, since it sizes the container from the final cropBitmap.
        setupCropView();
    }


    private void initViews() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cropContainer = findViewById(R.id.crop_it);
        resetLayout = findViewById(R.id.reset);
        resetLayout.setOnClickListener(this);
        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        resultImageView = findViewById(R.id.our_image);
        rotateLayout = findViewById(R.id.rotate);
        rotateLayout.setOnClickListener(this);
        rootLayout = findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.INVISIBLE);

        doneButton = findViewById(R.id.iv_done);
        doneButton.setEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps can't start a second crop; it is enabled again on the
                // empty-trace path below, or after navigation in ShowAdRunnable.
                doneButton.setEnabled(false);
                rootLayout.setVisibility(View.VISIBLE);
                // applyCrop reads points.get(0), so an empty trace has to stop here.
                if (cropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar
                            .make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = sbView
                            .findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                    doneButton.setEnabled(true);
                } else {
                    // Picks between keeping what lies inside the traced path and what lies outside
                    // it, as applyCrop shows.
                    boolean keepInside = cropView.shouldKeepInside();
                    System.out.println("keepInside" + keepInside);
                    applyCrop(keepInside);
                    navigateAfterDelay();
                }
            }
        });
    }

    /**
     * The matrix rotates about the origin, and createBitmap sizes the result to the rotated
     * bounds. A 90° turn therefore swaps the sides, so 1062×531 becomes 531×1062, and filter=true
     * smooths the resampling.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Draws the traced outline as a filled mask with a 40-pixel blur for a soft edge, then draws
     * cropBitmap over it. SRC_IN keeps pixels where the mask is and SRC_OUT keeps those where it
     * isn't. Needs at least one point.
     */
    public void applyCrop(boolean keepInside) {

        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap main = Bitmap.createBitmap(screenWidth, screenHeight, cropBitmap.getConfig());
        Canvas canvas = new Canvas(main);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        //create Path
        Path path = new Path();
        // Starts at the first point and lines through every point, the first one included; the
        // default FILL style closes the shape when it is drawn.
        path.moveTo(cropView.points.get(0).x, cropView.points.get(0).y);
        for (int i = 0; i < cropView.points.size(); i++) {
            path.lineTo(cropView.points.get(i).x, cropView.points.get(i).y);
        }
        System.out.println("points" + cropView.points.size());
        canvas.drawPath(path, paint);

        if (keepInside) {
            // The xfermode is set after the mask is drawn, so it applies only to the bitmap draw.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(cropBitmap, 0, 0, paint);
        resultImageView.setImageBitmap(main);
    }

    private void navigateAfterDelay() {
        // Runs the hand-off 100 ms later on the main thread, as a separate message after this
        // click has returned.
        new Handler().postDelayed(new ShowAdRunnable(), 100);
    }

    class ShowAdRunnable implements Runnable {
        @Override
        public void run() {
            // With an interstitial loaded, the whole hand-off waits for its dismissal callback,
            // which also starts loading the next ad. Without one, the hand-off runs now and a
            // StartApp ad is shown after it.
            if (MyApplication.interstitialAdOne.isAdLoaded()) {
                MyApplication.showLoadingDialog(Byte_FreeCropActivity.this);
                MyApplication.interstitialAdOne.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        MyApplication.interstitialAdOne.loadAd();
                        // Hands the captured layout to the erase screen through the static field,
                        // then clears the result and builds a new crop view for a return to this
                        // screen.
                        MainActivity.selectedBitmap = captureView(rootLayout);
                        startActivity(new Intent(Byte_FreeCropActivity.this, Byte_EraseActivity.class));
                        resultImageView.setImageBitmap(null);
                        setupCropView();
                        doneButton.setEnabled(true);

                    }
                });
            } else {
                MainActivity.selectedBitmap = captureView(rootLayout);
                startActivity(new Intent(Byte_FreeCropActivity.this, Byte_EraseActivity.class));
                resultImageView.setImageBitmap(null);
                setupCropView();
                doneButton.setEnabled(true);
                StartAppAd.showAd(Byte_FreeCropActivity.this);
            }
        }
    }


    /**
     * Renders the view as it is laid out now; a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    @SuppressWarnings("deprecation")
    private void setupCropView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropContainer
                .getLayoutParams();
        // The container matches the bitmap pixel for pixel.
        layoutParams.height = cropBitmap.getHeight();
        layoutParams.width = cropBitmap.getWidth();
        cropContainer.setLayoutParams(layoutParams);

        // cropView now refers to this instance, so Done reads the points traced on it.
        cropView = new CropView(this, cropBitmap);

        // The previous crop view, if any, goes, so only the current bitmap and trace stay shown.
        cropContainer.removeAllViews();
        cropContainer.addView(cropView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;
            case R.id.reset:
                // Clears the last result and starts over on the same, possibly rotated, bitmap.
                resultImageView.setImageBitmap(null);
                setupCropView();
                break;
            case R.id.rotate:
                rotationAngle = 90;
                // Turns add up because cropBitmap is replaced: four presses bring it back to its
                // first orientation, resampled each time.
                cropBitmap = rotateBitmap(cropBitmap, 90);
                resultImageView.setImageBitmap(null);
                setupCropView();
                break;
        }
    }

}
