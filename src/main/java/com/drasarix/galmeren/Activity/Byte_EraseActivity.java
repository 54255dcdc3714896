/*
 * Screen for erasing parts of a picture. Once the main layout has been measured, it posts a task
 * that puts MainActivity.selectedBitmap into a MaskEditView sized to that layout, with a second
 * MaskEditView stacked underneath that is shown only in restore mode. The tool buttons switch the
 * view's mode and touch handling, and the seek bars feed radius, threshold and offset into it.
 * Undo and redo run on the UI thread behind a short blocking dialog. Saving stores
 * eraseView.getFinalBitmap() in MainActivity.currentBitmap and opens Byte_ImageEditActivity, after
 * an interstitial ad when one is loaded.
 */
package com.drasarix.galmeren.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.drasarix.galmeren.MyApplication;
import com.drasarix.galmeren.R;
import com.drasarix.galmeren.view.MaskEditView;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import touch.ZoomTouchListener;
import util.BitmapUtils;

public class Byte_EraseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so it can be reached without a reference to this activity; each
     * setupEraseView call replaces it, and onClick uses it in most cases without a check, so those
     * cases rely on LoadBitmapTask having run first.
     */
    public static MaskEditView restoreView;
    private ImageView undoButton;
    private ImageView saveButton;
    private LinearLayout offsetLayout;
    private SeekBar radiusSeekBar;
    private SeekBar offsetSeekBar;
    private LinearLayout thresholdLayout;
    private SeekBar thresholdSeekBar;
    private SeekBar autoOffsetSeekBar;
    private ImageView redoButton;
    private ImageView backButton;
    private FrameLayout bottomLayer;
    private ImageView manualEraseButton;
    private ImageView autoEraseButton;
    private ImageView restoreButton;
    private ImageView zoomButton;
    private RelativeLayout mainLayout;
    /**
     * The view every tool, slider and undo/redo acts on; it is created only in setupEraseView, so
     * all listeners here depend on that posted task having run.
     */
    private MaskEditView eraseView;

    /**
     * Finds and wires every control. The manual and auto offset bars share one OffsetListener, so
     * both write the same offset on eraseView. Building the edit views is posted to mainLayout
     * instead of done here because the layout has no width or height until it has been laid out,
     * and setupEraseView sizes the bitmap from them.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);

        offsetLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        OffsetListener offsetListener = new OffsetListener();
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        mainLayout = findViewById(R.id.main_rel);
        mainLayout.post(new LoadBitmapTask());

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusListener());
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdListener());
        restoreButton = findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);
        zoomButton = findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);
        autoEraseButton = findViewById(R.id.iv_Auto);
        autoEraseButton.setOnClickListener(this);
        manualEraseButton = findViewById(R.id.iv_Manual);
        manualEraseButton.setOnClickListener(this);
        bottomLayer = findViewById(R.id.bootmlayer);
    }

    /**
     * Hides both slider panels; each tool case calls this first and then shows only the panel it
     * needs.
     */
    private void hideSeekLayouts() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }

    /**
     * Builds both MaskEditViews from the given bitmap scaled to mainLayout's measured size, so it
     * must run after layout. eraseView starts in mode 0 with touch off, the same state the zoom
     * tool sets, so nothing is erased until a tool is picked.
     */
    private void setupEraseView(Bitmap bitmap) {
        eraseView = new MaskEditView(this);
        restoreView = new MaskEditView(this);
        eraseView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, mainLayout.getWidth(), mainLayout.getHeight()));
        eraseView.setTouchEnabled(false);
        eraseView.setMode(0);
        eraseView.invalidate();

        // Initial slider positions; through the listeners they become offset 500 - 300 = 200,
        // radius 18 + 10 = 28 and threshold 20 + 10 = 30. setProgress fires onProgressChanged when
        // the value changes, which is why eraseView must already be assigned above.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);

        RelativeLayout containerLayout = findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(containerLayout.getWidth(), containerLayout.getHeight());
        // Clears any views from an earlier run and resets the layout's scale before adding the two
        // views; restoreView is added first so it sits beneath eraseView.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        mainLayout.addView(restoreView);
        mainLayout.addView(eraseView);
        containerLayout.setLayoutParams(layoutParams);
        // restoreView gets mode 5 and no touch input; it stays hidden until the restore tool makes
        // it visible.
        restoreView.setMode(5);
        restoreView.setTouchEnabled(false);
        eraseView.invalidate();
        restoreView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A 200-pixel slide up from below, started on the bottom bar by the auto, manual and
        // restore cases with a 500 ms duration; setFillAfter keeps the bar at its end position
        // afterwards.
        Animation slideUp = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {
            case R.id.iv_Auto:
                manualEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                autoEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.auto_erase_press));
                restoreButton.setImageDrawable(getResources().getDrawable(R.drawable.restore));
                zoomButton.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                hideSeekLayouts();
                restoreView.setVisibility(View.GONE);
                // Adding 300 turns the stored offset back into slider progress, the reverse of
                // OffsetListener: offset 200 gives progress 500.
                autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                thresholdLayout.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bottomLayer.startAnimation(slideUp);
                eraseView.setTouchEnabled(true);
                // Removing the layout touch listener takes zoom handling off the layout, leaving
                // touches to eraseView, which is enabled just above.
                mainLayout.setOnTouchListener(null);
                eraseView.setMode(2);
                eraseView.invalidate();
                break;
            case R.id.iv_Back:
                hideSeekLayouts();
                restoreView.setVisibility(View.GONE);
                // Closes this screen without storing any bitmap in MainActivity.
                finish();
                break;
            case R.id.iv_Manual:
                manualEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.erase_press));
                autoEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.auto_erase));
                restoreButton.setImageDrawable(getResources().getDrawable(R.drawable.restore));
                zoomButton.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                hideSeekLayouts();
                restoreView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                // Each tool sets its own mode on eraseView: manual 1, auto 2, restore 4, zoom 0.
                eraseView.setMode(1);
                eraseView.invalidate();
                offsetLayout.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bottomLayer.startAnimation(slideUp);
                break;
            case R.id.iv_Redo:
                // The dialog cannot be cancelled and stays up about 500 ms. The worker thread
                // posts redo to the UI thread, because the view must be changed there, then sleeps
                // and dismisses the dialog. An exception is only printed, and the dialog is
                // dismissed either way.
                ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                redoDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            class RedoUiAction implements Runnable {
                                public void run() {
                                    eraseView.redo();
                                }
                            }

                            runOnUiThread(new RedoUiAction());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        redoDialog.dismiss();
                    }
                }).start();
                break;
            case R.id.iv_Restore:
                manualEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                autoEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.auto_erase));
                restoreButton.setImageDrawable(getResources().getDrawable(R.drawable.restore_press));
                zoomButton.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                hideSeekLayouts();
                // Restore is the only tool that shows restoreView under eraseView; every other
                // case hides it again.
                restoreView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                offsetLayout.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bottomLayer.startAnimation(slideUp);
                eraseView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMode(4);
                eraseView.invalidate();
                break;
            case R.id.iv_Undo:
                // Same pattern as redo, with eraseView.undo() posted to the UI thread.
                ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            class UndoUiAction implements Runnable {
                                public void run() {
                                    eraseView.undo();
                                }
                            }

                            runOnUiThread(new UndoUiAction());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                }).start();
                break;
            case R.id.iv_Zoom:
                manualEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                autoEraseButton.setImageDrawable(getResources().getDrawable(R.drawable.auto_erase));
                restoreButton.setImageDrawable(getResources().getDrawable(R.drawable.restore));
                zoomButton.setImageDrawable(getResources().getDrawable(R.drawable.zoom_press));
                hideSeekLayouts();
                restoreView.setVisibility(View.GONE);
                eraseView.setTouchEnabled(false);
                // In zoom mode, layout touches go to a ZoomTouchListener and eraseView touch is
                // disabled.
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                eraseView.setMode(0);
                eraseView.invalidate();
                break;
            case R.id.iv_save:
                // When an interstitial is loaded, the hand-off waits for it: showLoadingDialog
                // shows the ad after three seconds, and only when the ad is dismissed is the next
                // one loaded, the bitmap stored and the edit screen opened. Otherwise the hand-off
                // happens at once and a StartApp ad is shown.
                if (MyApplication.interstitialAdOne.isAdLoaded()) {
                    MyApplication.showLoadingDialog(Byte_EraseActivity.this);
                    MyApplication.interstitialAdOne.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            MyApplication.interstitialAdOne.loadAd();
                            hideSeekLayouts();
                            // The result reaches the next screen through a static field on
                            // MainActivity, not through the intent.
                            MainActivity.currentBitmap = eraseView.getFinalBitmap();
                            restoreView.setVisibility(View.GONE);
                            startActivity(new Intent(Byte_EraseActivity.this, Byte_ImageEditActivity.class));
                        }
                    });

                } else {
                    hideSeekLayouts();
                    MainActivity.currentBitmap = eraseView.getFinalBitmap();
                    restoreView.setVisibility(View.GONE);
                    startActivity(new Intent(this, Byte_ImageEditActivity.class));
                    StartAppAd.showAd(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen is set before the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ereseactivity);
        initViews();
    }

    /**
     * Maps progress to brush radius with a floor of 10: progress 0 gives 10, and the initial 18
     * gives 28. It redraws so the new radius shows at once.
     */
    class RadiusListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        RadiusListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseView.setRadius(progress + 10);
            eraseView.invalidate();
        }
    }

    /**
     * Passes progress plus 10 as the threshold, so progress 0 gives 10; it reads
     * seekBar.getProgress(), which equals progress here, and does not redraw.
     */
    class ThresholdListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        ThresholdListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseView.setThreshold(seekBar.getProgress() + 10);
        }
    }

    /**
     * Shared by both offset bars. Subtracting 300 lets the bar reach negative offsets: progress 0
     * gives -300, and 500 gives 200. onClick adds 300 back when it syncs a bar to the current
     * offset.
     */
    class OffsetListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        OffsetListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseView.setOffset(progress - 300);
            eraseView.invalidate();
        }
    }

    /**
     * Posted from initViews so it runs once mainLayout has a size; it reads the bitmap that
     * MainActivity left in selectedBitmap.
     */
    class LoadBitmapTask implements Runnable {
        public void run() {
            setupEraseView(MainActivity.selectedBitmap);
        }

        LoadBitmapTask() {
        }
    }
}
