/*
 * Runs the photo editing screen. It takes the bitmap MainActivity leaves in its static
 * currentBitmap field, shows it in mainImage, and lets the user layer backgrounds, text stickers,
 * image stickers, colour adjustments and filters inside mainFrame. Most buttons send their clicks
 * to the single onClick switch, which swaps bottom panels in pairs through switchPanel or renders
 * filter previews into mainImage. Filters arrive three ways: FilterPreviewRenderer thumbnails
 * replace mainImage's bitmap, applyFilterPreset masks an overlay drawable into magicOverlay, and
 * FilterApplier results come back through the ImageEditorHost callback showResult; the seek bars
 * instead set a colour filter on the view itself. On save, edit handles are hidden, mainFrame is
 * drawn to a bitmap, cropped to its non-empty pixels, written as a JPEG and handed on to
 * Byte_ShareActivity.
 */
package com.drasarix.galmeren.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.EffectAdapter;
import app.filter.FilterAdapter;
import app.filter.FilterApplier;
import app.filter.FilterNode;
import app.filter.ImageEditorHost;

import app.photoeditor.util.PhotoHelper;

import com.drasarix.galmeren.Adjust.ColorAdjust;
import com.drasarix.galmeren.MyApplication;
import com.drasarix.galmeren.R;
import com.drasarix.galmeren.textdemonew.stickerview.Sticker;
import com.drasarix.galmeren.textdemonew.stickerview.StickerViewText;
import com.drasarix.galmeren.textdemonew.stickerview.TextSticker;
import com.drasarix.galmeren.view.StickerItem;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import photo.adapters.BackgroundAdapter;
import photo.adapters.ImagePathAdapter;
import photo.adapters.StickerAdapter;
import model.BackgroundClickListener;
import model.BackgroundItem;
import filters.FilterEffects;
import filters.FilterEffects.FilterPresetMap;
import filters.FilterEffects.FilterProgressListener;
import filters.FilterEffects.FilterType;
import filters.FilterItemClickListener;
import filters.FilterPreviewRenderer;
import touch.ZoomTouchListener;

import galmeren.textoptions.ColorAdapter;
import galmeren.textoptions.ColorShadowAdapter;
import galmeren.textoptions.FontAdapter;
import galmeren.textoptions.FontCatalog;
import galmeren.textoptions.ImageEditClickListener;

/**
 * Activity that is both the click listener for most of its own views and the ImageEditorHost that
 * FilterApplier and FilterAdapter are built with. Of the host methods, getBitmap, getContext and
 * showResult are the ones that carry data.
 */
public class Byte_ImageEditActivity extends AppCompatActivity implements View.OnClickListener, ImageEditorHost {

    /**
     * Static, so it stays set for the life of the process. saveBitmapToStorage sets it, together
     * with PhotoHelper.currentPath, to the absolute path of the newest JPEG, and it does so before
     * the write is attempted.
     */
    public static String savedImagePath;
    ImageView adjustGoneBackground, adjustButton, textButton, stickerButton, effectButton, mainImage, magicOverlay;
    LinearLayout adjustPanel, adjustLayout, textOptionLayout, effectPanel;
    SeekBar saturationSeekBar, contrastSeekBar, hueSeekBar, brightnessSeekBar;
    public TextView brightnessText, contrastText, hueText, saturationText;

    /**
     * Saved seek bar positions, with 50 as the neutral point the listeners test for. Each value
     * changes only in its own bar's onStopTrackingTouch and is put back with setProgress when that
     * bar's label is tapped. A drag that has not ended yet has not changed the stored value.
     */
    int brightnessProgress = 50;
    int contrastProgress = 50;
    int hueProgress = 50;
    int saturationProgress = 50;
    /**
     * Drawable id of the sticker last picked in the grid dialog. onItemClick writes it and reads
     * it straight back for setImageResource.
     */
    private int selectedStickerRes;

    /**
     * Container whose drawing becomes the saved image: captureMainFrame renders it with all its
     * children, and picked image stickers are added to it as child views.
     */
    FrameLayout mainFrame;
    /**
     * StickerItem views added through the sticker dialog. onTop reorders this list and
     * onDeleteClick removes from it; a delete also takes the view out of mainFrame.
     */
    ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * Drawable ids shown in the sticker grid. The grid position that was clicked is used directly
     * as an index into this list, so the list order decides which drawable each cell adds.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<Integer>();
    FrameLayout touchFrame;

    private TextView saveText;

    private DisplayMetrics displayMetrics;
    /**
     * Centre of the bounds of the sticker last touched, dragged or zoomed, written by
     * StickerEventListener. onCreate creates the PointF before it sets the sticker listener, so
     * the listener never finds it null.
     */
    PointF lastTouchPoint;
    private float lastStickerAngle;


    StickerViewText stickerView;
    ImageView bgGoneBackground, backgroundButton;
    ImageView catImage;
    ImageView bgBackImage;
    RelativeLayout loadingLayout;
    TextSticker currentTextSticker;
    private String currentText;
    /**
     * Static StickerItem that, when non-null, is taken out of edit mode before a save capture and
     * on every touch that reaches mainFrame's touch listener.
     */
    static StickerItem activeSticker;
    /**
     * The one StickerItem in edit mode. setSelectedView and the onEdit callback both clear the
     * previous one before replacing it.
     */
    private StickerItem selectedView;
    /**
     * Background picker entries. The first three are online categories that carry URL lists; the
     * rest are local drawables with empty lists. The adapter's click position indexes this list
     * directly.
     */
    ArrayList<BackgroundItem> backgroundItems = new ArrayList<>();
    /**
     * Created lazily by getFilterApplier and reused after that, so the blend adapter and any later
     * caller work with one instance.
     */
    private FilterApplier filterApplier;

    LinearLayout textColorOptionLayout;
    LinearLayout textStyleLayout;

    RecyclerView bgRecycler;
    BackgroundAdapter backgroundAdapter;
    RecyclerView onlineBgRecycler;

    LinearLayout onlineBgLayout;
    LinearLayout textOption2Layout;
    FontAdapter fontAdapter;
    RecyclerView textStyleRecycler;

    ImageView imgGoneText2;
    private ImageView imgGoneTextColor;
    LinearLayout textColorLayout;
    private ColorAdapter textColorStyleAdapter;
    RecyclerView textColorRecycler;

    ImageView imgGoneTextAlign;

    LinearLayout textAlignLayout;

    LinearLayout alignLayout;
    private LinearLayout neonLayout;

    LinearLayout shadowLayout;

    ImageView imgGoneNeon;
    ImageView imgGoneShadow;
    LinearLayout neonOptionLayout;
    private ColorShadowAdapter neonAdapter;

    RecyclerView neonRecycler;

    LinearLayout shadowOptionLayout;
    private ColorShadowAdapter shadowAdapter;
    RecyclerView shadowRecycler;
    /**
     * Told 100 after a successful render on either of the last two colour-filter thumbnails, when
     * a listener is set.
     */
    private FilterProgressListener filterProgressListener;
    ImageView imgGoneText;

    LinearLayout alignCenterLayout, alignLeftLayout, alignRightLayout;


    /**
     * Selection markers, one for each of the fourteen colour-filter thumbnails. Each thumbnail
     * case shows its own marker and hides the other thirteen, so after a successful render exactly
     * one marker is visible.
     */
    ImageView select18, select19, select20, select22, select23, select24, select25, select26, select27, select28, select29, select30, select31, select32;

    RecyclerView effectRecycler;
    private RecyclerView blendRecycler;

    EffectAdapter artistAdapter;
    FilterAdapter blendAdapter;
    private LinearLayout backgroundOptionLayout;
    LinearLayout bg_background;
    private LinearLayout blendFilter1Layout, artistOptionLayout, blendLayout, colorFilterLayout;
    LinearLayout blendFilter2Layout, blendFilter3Layout;
    private ImageView imgGoneBackground, imgGoneBlend, imgGoneArtist, imgGoneColorFilter;
    private FilterPreviewRenderer filterHelper;
    private ImageView noFilterButton;

    /**
     * Unedited source image. The thumbnail renders, the no-filter button and applyFilterPreset all
     * start from this bitmap rather than from what mainImage currently shows, so a new preset
     * replaces the previous one instead of stacking on it.
     */
    Bitmap originalBitmap;
    /**
     * Table of names to FilterType values, filled in onCreate. onClick reads its presets list by
     * position.
     */
    FilterPresetMap filterPresetMap;
    /**
     * Overlay decoded by applyFilterPreset. It is kept in a field, so a position that matches no
     * case reuses the overlay from the previous call.
     */
    private Bitmap filterOverlayBitmap;
    /**
     * Base image for applyFilterPreset; the only assignment sets it to originalBitmap just before
     * drawing.
     */
    private Bitmap filterBaseBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        // The full-screen flag is set on this activity's window after the content view is in place
        // and hides the status bar while the editor is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        saveText = findViewById(R.id.save);

        onlineBgLayout = findViewById(R.id.llOnlineRcv);
        onlineBgRecycler = findViewById(R.id.rcvOnlineBg);
        catImage = findViewById(R.id.ivCatImage);
        loadingLayout = findViewById(R.id.llLoading);
        // The loading overlay starts hidden and is shown only while Picasso fetches an online
        // background.
        loadingLayout.setVisibility(View.GONE);

        // Online categories: isOnline is true, and the URL list taken from PhotoHelper is what
        // ImagePathAdapter shows when the user taps the category.
        backgroundItems.add(new BackgroundItem(R.drawable.bcat_b, true, "Beach", PhotoHelper.getBackgroundUrls()));
        backgroundItems.add(new BackgroundItem(R.drawable.bcat_f, true, "Forest", PhotoHelper.getFrameUrls()));
        backgroundItems.add(new BackgroundItem(R.drawable.bcat_s, true, "Street", PhotoHelper.getStickerUrls()));

        // Local backgrounds: a tap sets the drawable straight into bgBackImage, so their URL lists
        // stay empty.
        backgroundItems.add(new BackgroundItem(R.drawable.b1, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b2, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b3, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b4, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b5, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b6, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b7, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b8, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b9, false, "", new ArrayList<>()));
        backgroundItems.add(new BackgroundItem(R.drawable.b10, false, "", new ArrayList<>()));


        try {
            // Reads the bitmap MainActivity left in its static field. Assigning null throws
            // nothing, so the catch does not guard against a missing image. The getHeight call
            // further down and every filter path need a non-null bitmap, so
            // MainActivity.currentBitmap must be set before this activity starts.
            originalBitmap = MainActivity.currentBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        bg_background = findViewById(R.id.bg_background);
        bgGoneBackground = findViewById(R.id.bg_gone_background);
        backgroundButton = findViewById(R.id.background);

        bgBackImage = findViewById(R.id.bg_backImage);

        backgroundButton.setOnClickListener(this);
        bgGoneBackground.setOnClickListener(this);

        bgRecycler = findViewById(R.id.bg_recycler);
        // Category clicks branch on isOnline. An online entry swaps the category row for a
        // horizontal row of its URLs; a local entry applies its drawable directly.
        backgroundAdapter = new BackgroundAdapter(this, backgroundItems, new BackgroundClickListener() {
            @Override
            public void onItemSelected(int position) {

                if (backgroundItems.get(position).isOnline()) {
                    bgRecycler.setVisibility(View.GONE);
                    onlineBgLayout.setVisibility(View.VISIBLE);
                    // Each tap on an online category creates a new layout manager and a new
                    // ImagePathAdapter for that category's URLs, replacing whatever
                    // onlineBgRecycler showed before.
                    onlineBgRecycler.setLayoutManager(new LinearLayoutManager(Byte_ImageEditActivity.this, RecyclerView.HORIZONTAL, false));
                    ImagePathAdapter adapter = new ImagePathAdapter(Byte_ImageEditActivity.this, backgroundItems.get(position).getUrls(), new BackgroundClickListener() {
                        @Override
                        public void onItemSelected(int position) {

                        }

                        @Override
                        public void onUrlSelected(String url) {
                            // The overlay is shown before the load starts and hidden in both
                            // Picasso callbacks, so a failed download does not leave it on screen.
                            loadingLayout.setVisibility(View.VISIBLE);
                            Picasso.get().load(url).into(bgBackImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    loadingLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    onlineBgRecycler.setAdapter(adapter);
                } else {
                    // Local entries need no download, so the drawable id goes straight into the
                    // background image view.
                    bgBackImage.setImageResource(backgroundItems.get(position).getImageRes());
                }
            }

            @Override
            public void onUrlSelected(String url) {

            }
        });

        // Goes back from the URL row to the category row. The URL adapter stays attached but
        // hidden until another online category replaces it.
        catImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgRecycler.setVisibility(View.VISIBLE);
                onlineBgLayout.setVisibility(View.GONE);
            }
        });
        bgRecycler.setAdapter(backgroundAdapter);
        bgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bgRecycler.setHasFixedSize(true);


        // bindViews must run after originalBitmap is read, because it puts that bitmap into
        // mainImage. It must also run before anything below touches mainFrame, mainImage or
        // magicOverlay, since those views are found there.
        bindViews();


        touchFrame = findViewById(R.id.ffll);
        // Pinch and pan gestures on the outer frame are handled by ZoomTouchListener.
        touchFrame.setOnTouchListener(new ZoomTouchListener());

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an interstitial already loaded, the save is deferred: nothing is captured
                // until onInterstitialDismissed runs, and the dismissal also starts loading the
                // next ad. Without one, the same save steps run at once, followed by
                // StartAppAd.showAd.
                if (MyApplication.interstitialAdOne.isAdLoaded()) {
                    MyApplication.showLoadingDialog(Byte_ImageEditActivity.this);

                    MyApplication.interstitialAdOne.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);

                            // The next interstitial is requested on dismissal, so a later save can
                            // find one loaded again.
                            MyApplication.interstitialAdOne.loadAd();

                            // Handles and edit modes are turned off first because captureMainFrame
                            // draws mainFrame exactly as it looks at that moment. The text sticker
                            // handles are switched back on after the share screen has been
                            // started.
                            stickerView.hideHandles();
                            if (selectedView != null) {
                                selectedView.setInEdit(false);
                            }
                            if (activeSticker != null) {
                                activeSticker.setInEdit(false);
                            }
                            // The cropped capture is stored in the static PhotoHelper.bitmap and
                            // written to disk, both before Byte_ShareActivity is started.
                            Bitmap bmp = PhotoHelper.bitmap = cropToContent(captureMainFrame());
                            saveBitmapToStorage(bmp);
                            Intent mainIntent = new Intent(Byte_ImageEditActivity.this, Byte_ShareActivity.class);
                            Byte_ImageEditActivity.this.startActivity(mainIntent);
                            stickerView.showHandles();
                        }
                    });
                } else {
                    // Same order as the deferred branch: hide handles, clear edit modes, capture,
                    // crop, save, open the share screen, show handles again.
                    stickerView.hideHandles();
                    if (selectedView != null) {
                        selectedView.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    Bitmap bmp = PhotoHelper.bitmap = cropToContent(captureMainFrame());
                    saveBitmapToStorage(bmp);
                    Intent mainIntent = new Intent(Byte_ImageEditActivity.this, Byte_ShareActivity.class);
                    Byte_ImageEditActivity.this.startActivity(mainIntent);
                    stickerView.showHandles();
                    StartAppAd.showAd(Byte_ImageEditActivity.this);
                }

            }
        });

        // Text option panels that switchPanel moves between. The img_gone buttons return to the
        // panel that led here, and the layout_ buttons open the sub-panels.
        textOptionLayout = findViewById(R.id.layout_option_text);
        textOption2Layout = findViewById(R.id.layout_option_text_2);
        textAlignLayout = findViewById(R.id.layout_option_text_align);
        textColorOptionLayout = findViewById(R.id.layout_text_option_color);
        neonOptionLayout = findViewById(R.id.layout_option_neon);
        shadowOptionLayout = findViewById(R.id.layout_option_shadow);


        textColorRecycler = findViewById(R.id.rcv_text_color);
        neonRecycler = findViewById(R.id.rcv_text_neon);
        shadowRecycler = findViewById(R.id.rcv_text_shadow);
        textStyleRecycler = findViewById(R.id.rcv_text_style);
        stickerView = findViewById(R.id.sticker_view);

        imgGoneNeon = findViewById(R.id.img_gone_neon);
        imgGoneNeon.setOnClickListener(this);

        imgGoneShadow = findViewById(R.id.img_gone_shadow);
        imgGoneShadow.setOnClickListener(this);

        imgGoneText = findViewById(R.id.img_gone_text);
        imgGoneText.setOnClickListener(this);

        imgGoneText2 = findViewById(R.id.img_gone_text_2);
        imgGoneText2.setOnClickListener(this);

        imgGoneTextAlign = findViewById(R.id.img_gone_text_align);
        imgGoneTextAlign.setOnClickListener(this);


        alignLayout = findViewById(R.id.layout_align);
        alignLayout.setOnClickListener(this);

        // The three alignment buttons change Layout.Alignment on the selected text sticker in
        // onClick; they do not switch panels.
        alignCenterLayout = findViewById(R.id.layout_align_center);
        alignLeftLayout = findViewById(R.id.layout_align_left);
        alignLeftLayout.setOnClickListener(this);
        alignRightLayout = findViewById(R.id.layout_align_right);
        alignRightLayout.setOnClickListener(this);
        alignCenterLayout.setOnClickListener(this);

        shadowLayout = findViewById(R.id.layout_shadow);
        shadowLayout.setOnClickListener(this);


        textColorLayout = findViewById(R.id.layout_text_color);
        textColorLayout.setOnClickListener(this);

        textStyleLayout = findViewById(R.id.layout_text_style);
        textStyleLayout.setOnClickListener(this);

        imgGoneTextColor = findViewById(R.id.img_gone_text_color);
        imgGoneTextColor.setOnClickListener(this);

        neonLayout = findViewById(R.id.layout_neon);
        neonLayout.setOnClickListener(this);


        // Screen metrics are read once here and kept in displayMetrics.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        lastTouchPoint = new PointF();

        // Font rows come from FontCatalog.getFontItems. applyTextStyle and addDefaultSticker load
        // typefaces from FontCatalog.fontFileNames by index, and the sticker keeps that index for
        // onStickerTouchedDown.
        fontAdapter = new FontAdapter(FontCatalog.getFontItems(getApplicationContext()), this, new ImageEditClickListener(this));
        textStyleRecycler.setAdapter(fontAdapter);
        textStyleRecycler.setHasFixedSize(true);
        textStyleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Text colour rows use FontCatalog.getBackgroundColors, while the shadow and neon rows
        // below use getTextColors. Each click listener looks the colour up in the same list its
        // adapter was built on, so the clicked position and the applied colour match.
        textColorStyleAdapter = new ColorAdapter(FontCatalog.getBackgroundColors(), this, new TextColorClickListener());
        textColorRecycler.setAdapter(textColorStyleAdapter);
        textColorRecycler.setHasFixedSize(true);
        textColorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        shadowAdapter = new ColorShadowAdapter(FontCatalog.getTextColors(), this, new ShadowColorClickListener());
        shadowRecycler.setAdapter(shadowAdapter);
        shadowRecycler.setHasFixedSize(true);
        shadowRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        neonAdapter = new ColorShadowAdapter(FontCatalog.getTextColors(), this, new NeonColorClickListener());
        neonRecycler.setAdapter(neonAdapter);
        neonRecycler.setHasFixedSize(true);
        neonRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Sticker events update the option rows' selection and lastTouchPoint. lastTouchPoint is
        // created above, so it is ready before any event can arrive.
        stickerView.setStickerListener(new StickerEventListener());

        // Thirty-three entries are added here. The thumbnail cases in onClick read presets at
        // positions from 17 to 32.
        filterPresetMap = new FilterPresetMap();

        filterPresetMap.put("1977", FilterType.I_1977);
        filterPresetMap.put("Amaro", FilterType.I_AMARO);
        filterPresetMap.put("Brannan", FilterType.I_BRANNAN);
        filterPresetMap.put("Earlybird", FilterType.I_EARLYBIRD);
        filterPresetMap.put("Hefe", FilterType.I_HEFE);
        filterPresetMap.put("Hudson", FilterType.I_HUDSON);
        filterPresetMap.put("Inkwell", FilterType.I_INKWELL);
        filterPresetMap.put("Lomo", FilterType.I_LOMO);
        filterPresetMap.put("LordKelvin", FilterType.I_LORDKELVIN);
        filterPresetMap.put("Nashville", FilterType.I_NASHVILLE);
        filterPresetMap.put("Rise", FilterType.I_RISE);
        filterPresetMap.put("Sierra", FilterType.I_SIERRA);
        filterPresetMap.put("sutro", FilterType.I_SUTRO);
        filterPresetMap.put("Toaster", FilterType.I_TOASTER);
        filterPresetMap.put("Valencia", FilterType.I_VALENCIA);
        filterPresetMap.put("Walden", FilterType.I_WALDEN);
        filterPresetMap.put("Xproll", FilterType.I_XPROII);

        filterPresetMap.put("Contrast", FilterType.CONTRAST);
        filterPresetMap.put("Brightness", FilterType.BRIGHTNESS);
        filterPresetMap.put("Sepia", FilterType.SEPIA);
        filterPresetMap.put("Vignette", FilterType.VIGNETTE);

        filterPresetMap.put("ToneCurve", FilterType.TONE_CURVE);

        filterPresetMap.put("Lookup", FilterType.LOOKUP_AMATORKA);

        filterPresetMap.put("SOBEL_EDGE_DETECTION",
                FilterType.SOBEL_EDGE_DETECTION);
        filterPresetMap.put("SHARPEN", FilterType.SHARPEN);
        filterPresetMap.put("GRAYSCALE", FilterType.GRAYSCALE);

        filterPresetMap.put("FILTER_GROUP", FilterType.FILTER_GROUP);

        filterPresetMap.put("Posterize", FilterType.POSTERIZE);
        filterPresetMap.put("Invert", FilterType.INVERT);
        filterPresetMap.put("Hue", FilterType.HUE);

        filterPresetMap.put("Monochrome", FilterType.MONOCHROME);
        filterPresetMap.put("Emboss", FilterType.EMBOSS);
        filterPresetMap.put("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);

        // Each colour-filter thumbnail has its own case in onClick.
        findViewById(R.id.pcpe_hsv_img_18).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_19).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_20).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_22).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_23).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_24).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_25).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_26).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_27).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_28).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_29).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_30).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_31).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_32).setOnClickListener(this);

        // Effect panel and its three sub-panels. blend_filter_1 to 3 open the blend, artist and
        // colour filter panels, and each img_gone button returns to the effect panel.
        backgroundOptionLayout = findViewById(R.id.layout_option_background);
        imgGoneBackground = findViewById(R.id.img_gone_background);
        imgGoneBackground.setOnClickListener(this);
        blendLayout = findViewById(R.id.layout_option_blend);
        blendLayout.setOnClickListener(this);
        imgGoneBlend = findViewById(R.id.img_gone_blend);
        imgGoneBlend.setOnClickListener(this);
        blendFilter1Layout = findViewById(R.id.blend_filter_1);
        blendFilter1Layout.setOnClickListener(this);

        artistOptionLayout = findViewById(R.id.layout_option_artist);
        artistOptionLayout.setOnClickListener(this);
        imgGoneArtist = findViewById(R.id.img_gone_artist);
        imgGoneArtist.setOnClickListener(this);
        blendFilter2Layout = findViewById(R.id.blend_filter_2);
        blendFilter2Layout.setOnClickListener(this);

        colorFilterLayout = findViewById(R.id.layout_colorfilter);
        colorFilterLayout.setOnClickListener(this);
        imgGoneColorFilter = findViewById(R.id.img_gone_colorfilter);
        imgGoneColorFilter.setOnClickListener(this);
        blendFilter3Layout = findViewById(R.id.blend_filter_3);
        blendFilter3Layout.setOnClickListener(this);
        select18 = findViewById(R.id.select18);
        select19 = findViewById(R.id.select19);
        select20 = findViewById(R.id.select20);
        select22 = findViewById(R.id.select22);
        select23 = findViewById(R.id.select23);
        select24 = findViewById(R.id.select24);
        select25 = findViewById(R.id.select25);
        select26 = findViewById(R.id.select26);
        select27 = findViewById(R.id.select27);
        select28 = findViewById(R.id.select28);
        select29 = findViewById(R.id.select29);
        select30 = findViewById(R.id.select30);
        select31 = findViewById(R.id.select31);
        select32 = findViewById(R.id.select32);

        // The renderer is given originalBitmap as its source. The thumbnail cases also pass
        // originalBitmap to renderPreview on every tap.
        filterHelper = new FilterPreviewRenderer(this);

        filterHelper.setSourceBitmap(originalBitmap);

        noFilterButton = findViewById(R.id.no_filter);


        int width, height;

        height = originalBitmap.getHeight();
        width = originalBitmap.getWidth();

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, originalBitmap.getConfig());

        Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        final RectF rectF = new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

        // Draw a rounded rectangle
        canvas.drawRoundRect(rectF, 100, 100, paint);

        noFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No filter" restores the original bitmap and clears the preset overlay in
                // magicOverlay. Colour filters set by the seek bars stay on mainImage.
                mainImage.setImageBitmap(originalBitmap);
                magicOverlay.setImageBitmap(null);

            }
        });


        effectRecycler = findViewById(R.id.recycler);
        blendRecycler = findViewById(R.id.recycler_blend);

        // The children of this FilterNode are the items blendAdapter lists.
        FilterNode filterNode = new FilterNode(this);
        artistAdapter = new EffectAdapter(this);
        // blendAdapter shares the single FilterApplier from getFilterApplier(). This activity
        // is the ImageEditorHost that receives results in showResult.
        blendAdapter = new FilterAdapter(this, getFilterApplier(), filterNode.getChildren());
        effectRecycler.setAdapter(artistAdapter);

        blendRecycler.setAdapter(blendAdapter);

        effectRecycler.setLayoutManager(new LinearLayoutManager(Byte_ImageEditActivity.this, RecyclerView.HORIZONTAL, false));
        blendRecycler.setLayoutManager(new LinearLayoutManager(Byte_ImageEditActivity.this, RecyclerView.HORIZONTAL, false));
        effectRecycler.setHasFixedSize(true);
        blendRecycler.setHasFixedSize(true);

        // A tap on the artist effect row passes the adapter position straight to
        // applyFilterPreset, which has cases for positions 0 to 14.
        effectRecycler.addOnItemTouchListener(new FilterItemClickListener(this, new FilterItemClickListener.OnFilterClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                applyFilterPreset(position);
            }
        }));

    }

    /**
     * Puts the "edittext" extra into the selected text sticker and redraws the sticker view. It
     * does nothing unless the current sticker is a TextSticker. When that check passes, data must
     * be non-null, because getStringExtra is called on it. currentText is updated too, so the next
     * text dialog opens with this text.
     */
    private void applyTextFromIntent(Intent data) {
        if (!(stickerView.getCurrentSticker() instanceof TextSticker)) {
            return;
        }
        currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
        currentText = data.getStringExtra("edittext");
        currentTextSticker.setText(currentText);
        currentTextSticker.updateLayout();
        stickerView.invalidate();
    }

    /**
     * Draws mainFrame and all of its children into a new ARGB_8888 bitmap of the frame's current
     * size. The frame must already be laid out, because createBitmap throws when the width or
     * height is 0.
     */
    private Bitmap captureMainFrame() {
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with 0 makes every pixel fully transparent, so any area the frame leaves undrawn
        // stays exactly 0, and 0 is what cropToContent trims away.
        canvas.drawColor(0);
        mainFrame.draw(canvas);
        return bitmap;
    }

    /**
     * Adds a text sticker with the placeholder text in font 10. With tab true it always adds one;
     * with false it adds one only when stickerView holds no stickers. currentText is set to the
     * placeholder in both cases, so the next text dialog opens with it even when no sticker was
     * added.
     */
    private void addDefaultSticker(boolean tab) {
        currentText = "Double taps to edit !";
        if (tab || stickerView.getStickerCount() == 0) {
            TextSticker sticker = new TextSticker(this);
            sticker.setText(currentText);
            sticker.updateLayout();
            // The second argument stores the font index on the sticker; onStickerTouchedDown later
            // reads it back into fontAdapter's selection. fontFileNames needs at least eleven
            // entries for index 10.
            sticker.applyTypeface(Typeface.createFromAsset(getAssets(), FontCatalog.fontFileNames[10]), 10);
            stickerView.addSticker(sticker);
            stickerView.reset();
        }
    }

    /**
     * Returns the single FilterApplier, creating it on the first call. There is no locking; the
     * one call shown comes from onCreate on the main thread.
     */
    private FilterApplier getFilterApplier() {
        if (filterApplier != null) {
            return filterApplier;
        }
        filterApplier = new FilterApplier(this);
        return filterApplier;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into an "Auto Cut Out" folder under external
     * storage, named from the current time as yyyyMMdd_HHmmss.jpeg. Both static path fields are
     * set before the write, and a failed write is only printed, so the paths and the media scan
     * still name that file even if nothing was written. Two saves in the same second get the same
     * name, and the later one overwrites the earlier file.
     */
    private void saveBitmapToStorage(Bitmap imageBitmap) {
        File root = Environment.getExternalStorageDirectory();

        File folder = new File(root.getAbsolutePath() + "/Auto Cut Out");
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        folder.mkdirs();

        java.text.DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = df.format(new Date()) + ".jpeg";
        File file = new File(folder, date);
        String s = "file://" + root.getAbsolutePath() + "/Auto Cut Out/" + date;
        PhotoHelper.currentPath = (savedImagePath = root.getAbsolutePath() + "/Auto Cut Out/" + date);
        Log.d("cache uri=", s);
        try {
            FileOutputStream outFile = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the cropped capture are not kept
            // as transparency in the file.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
            outFile.flush();
            outFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scanned once written, so the gallery finds the file.
        String currentPath = PhotoHelper.currentPath;
        // The scan is started after the stream is closed; its completion callback does nothing.
        MediaScannerConnection.scanFile(Byte_ImageEditActivity.this, new String[]{currentPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    // Crops the bitmap to the area that holds non-transparent pixels.
    static Bitmap cropToContent(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        // Reads all pixels once into a row-major array, where pixel (x, y) sits at pixels[width *
        // y + x]. Any value other than 0 counts as content, so only pixels whose packed ARGB value
        // is exactly 0 are trimmed.
        int[] pixels = new int[original.getWidth() * original.getHeight()];
        original.getPixels(pixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        // The edges are found in the order left, top, right, bottom. Each later scan starts from
        // the edges already found, since the columns left of left and the rows above top are known
        // to hold no content.
        int top = 0;
        int left = 0;
        int right = width - 1;
        int bottom = height - 1;
        boolean foundLeft = false;
        // Moves column by column from the left edge; the first column with a non-zero pixel in any
        // row becomes left.
        while (left < original.getWidth()) {
            for (int j = 0; j < original.getHeight(); j++) {
                if (pixels[(original.getWidth() * j) + left] != 0) {
                    foundLeft = true;
                    break;
                }
            }
            if (foundLeft) {
                break;
            } else {
                left++;
            }
        }
        // For a fully transparent bitmap, left falls back to 0 and the other edges keep their
        // defaults (top 0, right = width - 1, bottom = height - 1). The whole bitmap is then returned
        // uncropped.
        if (!foundLeft) {
            left = 0;
        }
        int row = 0;
        boolean foundTop = false;
        // Moves row by row from the top, checking only columns from left onward. For a bitmap
        // whose content sits in rows 2 to 5, rows 0 and 1 are passed over and top becomes 2.
        while (row < original.getHeight()) {
            for (int x = left; x < original.getWidth(); x++) {
                if (pixels[(original.getWidth() * row) + x] != 0) {
                    top = row;
                    foundTop = true;
                    break;
                }
            }
            if (foundTop) {
                break;
            } else {
                row++;
            }
        }
        boolean foundRight = false;
        // right and bottom are set to the index of the last column or row that holds content. The
        // crop size is right - left + 1 by bottom - top + 1. For example, content found in
        // columns 3 to 6 gives left = 3, right = 6 and a width of 4.
        int column = original.getWidth() - 1;
        // Moves from the last column back toward left, checking rows from top downward; the first
        // column that holds content becomes right.
        while (true) {
            if (column < left) {
                break;
            }
            int i = top;
            while (true) {
                if (i >= original.getHeight()) {
                    column--;
                    break;
                } else if (pixels[(original.getWidth() * i) + column] != 0) {
                    right = column;
                    foundRight = true;
                    break;
                } else {
                    i++;
                }
            }
            if (foundRight) {
                break;
            }
        }
        boolean foundBottom = false;
        // Moves from the last row back toward top, checking columns from left onward; the first
        // row that holds content becomes bottom. With content in columns 3 to 6 and rows 2 to 5 of
        // a 10 by 10 bitmap, the result is a 4 by 4 bitmap whose corner is at (3, 2).
        int scanRow = original.getHeight() - 1;
        while (true) {
            if (scanRow < top) {
                break;
            }
            int x = left;
            while (true) {
                if (x >= original.getWidth()) {
                    scanRow--;
                    break;
                } else if (pixels[(original.getWidth() * scanRow) + x] != 0) {
                    bottom = scanRow;
                    foundBottom = true;
                    break;
                } else {
                    x++;
                }
            }
            if (foundBottom) {
                break;
            }
        }
        // The edges are inclusive indices, so one is added to each span. When nothing was found,
        // the defaults make the rectangle cover the whole source.
        return Bitmap.createBitmap(original, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Appends drawable ids to stickerResIds in grid order. It does not clear the list first;
     * bindViews calls it once for each onCreate.
     */
    private void loadStickerResources() {
        stickerResIds.add(R.drawable.sticker1);
        stickerResIds.add(R.drawable.sticker2);
        stickerResIds.add(R.drawable.sticker3);
        stickerResIds.add(R.drawable.sticker4);
        stickerResIds.add(R.drawable.sticker5);

        stickerResIds.add(R.drawable.sticker1);
        stickerResIds.add(R.drawable.sticker2);
        stickerResIds.add(R.drawable.sticker3);
        stickerResIds.add(R.drawable.sticker4);
        stickerResIds.add(R.drawable.sticker5);
        stickerResIds.add(R.drawable.sticker6);
        stickerResIds.add(R.drawable.sticker7);
        stickerResIds.add(R.drawable.sticker8);
        stickerResIds.add(R.drawable.sticker9);
        stickerResIds.add(R.drawable.sticker10);

        stickerResIds.add(R.drawable.sticker11);
        stickerResIds.add(R.drawable.sticker12);
        stickerResIds.add(R.drawable.sticker13);
        stickerResIds.add(R.drawable.sticker14);
        stickerResIds.add(R.drawable.sticker15);
        stickerResIds.add(R.drawable.sticker16);
        stickerResIds.add(R.drawable.sticker17);
        stickerResIds.add(R.drawable.sticker18);
        stickerResIds.add(R.drawable.sticker19);
        stickerResIds.add(R.drawable.sticker20);

        stickerResIds.add(R.drawable.sticker21);
        stickerResIds.add(R.drawable.sticker22);
        stickerResIds.add(R.drawable.sticker23);
        stickerResIds.add(R.drawable.sticker24);
        stickerResIds.add(R.drawable.sticker25);
        stickerResIds.add(R.drawable.sticker26);
        stickerResIds.add(R.drawable.sticker27);
        stickerResIds.add(R.drawable.sticker28);
        stickerResIds.add(R.drawable.sticker29);
        stickerResIds.add(R.drawable.sticker30);

        stickerResIds.add(R.drawable.sticker31);
        stickerResIds.add(R.drawable.sticker32);
        stickerResIds.add(R.drawable.sticker33);
        stickerResIds.add(R.drawable.sticker34);
        stickerResIds.add(R.drawable.sticker35);
        stickerResIds.add(R.drawable.sticker36);
        stickerResIds.add(R.drawable.sticker37);
        stickerResIds.add(R.drawable.sticker38);
        stickerResIds.add(R.drawable.sticker39);
        stickerResIds.add(R.drawable.sticker40);

        stickerResIds.add(R.drawable.sticker42);
        stickerResIds.add(R.drawable.sticker43);
        stickerResIds.add(R.drawable.sticker44);
        stickerResIds.add(R.drawable.sticker45);
        stickerResIds.add(R.drawable.sticker46);

        stickerResIds.add(R.drawable.sticker48);
        stickerResIds.add(R.drawable.sticker49);
        stickerResIds.add(R.drawable.sticker50);
        stickerResIds.add(R.drawable.sticker51);
        stickerResIds.add(R.drawable.sticker52);

        stickerResIds.add(R.drawable.sticker58);
        stickerResIds.add(R.drawable.sticker59);
        stickerResIds.add(R.drawable.sticker60);
        stickerResIds.add(R.drawable.sticker61);
        stickerResIds.add(R.drawable.sticker62);

        stickerResIds.add(R.drawable.sticker58);
        stickerResIds.add(R.drawable.sticker59);
        stickerResIds.add(R.drawable.sticker60);
        stickerResIds.add(R.drawable.sticker61);
        stickerResIds.add(R.drawable.sticker62);

        stickerResIds.add(R.drawable.sticker63);
        stickerResIds.add(R.drawable.sticker64);
        stickerResIds.add(R.drawable.sticker65);
        stickerResIds.add(R.drawable.sticker66);
        stickerResIds.add(R.drawable.sticker67);

        stickerResIds.add(R.drawable.sticker68);
        stickerResIds.add(R.drawable.sticker69);
        stickerResIds.add(R.drawable.sticker70);
        stickerResIds.add(R.drawable.sticker71);
        stickerResIds.add(R.drawable.sticker72);

        stickerResIds.add(R.drawable.sticker75);
        stickerResIds.add(R.drawable.sticker76);
        stickerResIds.add(R.drawable.sticker77);

        stickerResIds.add(R.drawable.sticker73);
        stickerResIds.add(R.drawable.sticker74);

        stickerResIds.add(R.drawable.sticker75);
        stickerResIds.add(R.drawable.sticker76);
        stickerResIds.add(R.drawable.sticker77);
        stickerResIds.add(R.drawable.sticker78);
        stickerResIds.add(R.drawable.sticker79);

        stickerResIds.add(R.drawable.sticker80);
        stickerResIds.add(R.drawable.sticker81);
        stickerResIds.add(R.drawable.sticker82);
        stickerResIds.add(R.drawable.sticker83);
        stickerResIds.add(R.drawable.sticker84);

        stickerResIds.add(R.drawable.sticker85);
        stickerResIds.add(R.drawable.sticker86);
        stickerResIds.add(R.drawable.sticker87);
        stickerResIds.add(R.drawable.sticker88);
        stickerResIds.add(R.drawable.sticker89);

        stickerResIds.add(R.drawable.sticker90);
        stickerResIds.add(R.drawable.sticker91);
        stickerResIds.add(R.drawable.sticker92);

        stickerResIds.add(R.drawable.sticker94);
        stickerResIds.add(R.drawable.sticker95);

        stickerResIds.add(R.drawable.sticker96);
        stickerResIds.add(R.drawable.sticker97);
        stickerResIds.add(R.drawable.sticker98);
        stickerResIds.add(R.drawable.sticker99);
        stickerResIds.add(R.drawable.sticker100);

        stickerResIds.add(R.drawable.sticker96);
        stickerResIds.add(R.drawable.sticker97);
        stickerResIds.add(R.drawable.sticker98);
        stickerResIds.add(R.drawable.sticker99);
        stickerResIds.add(R.drawable.sticker100);

        stickerResIds.add(R.drawable.sticker101);
        stickerResIds.add(R.drawable.sticker102);
        stickerResIds.add(R.drawable.sticker103);
        stickerResIds.add(R.drawable.sticker104);
        stickerResIds.add(R.drawable.sticker105);

        stickerResIds.add(R.drawable.sticker106);
        stickerResIds.add(R.drawable.sticker107);
        stickerResIds.add(R.drawable.sticker108);
        stickerResIds.add(R.drawable.sticker109);
        stickerResIds.add(R.drawable.sticker110);

        stickerResIds.add(R.drawable.sticker111);
        stickerResIds.add(R.drawable.sticker112);
        stickerResIds.add(R.drawable.sticker113);
        stickerResIds.add(R.drawable.sticker114);
        stickerResIds.add(R.drawable.sticker189);

        stickerResIds.add(R.drawable.sticker115);
        stickerResIds.add(R.drawable.sticker116);
        stickerResIds.add(R.drawable.sticker117);
        stickerResIds.add(R.drawable.sticker118);
        stickerResIds.add(R.drawable.sticker119);

        stickerResIds.add(R.drawable.sticker115);
        stickerResIds.add(R.drawable.sticker116);
        stickerResIds.add(R.drawable.sticker117);
        stickerResIds.add(R.drawable.sticker118);
        stickerResIds.add(R.drawable.sticker119);
        stickerResIds.add(R.drawable.sticker145);

        stickerResIds.add(R.drawable.sticker120);
        stickerResIds.add(R.drawable.sticker121);
        stickerResIds.add(R.drawable.sticker122);
        stickerResIds.add(R.drawable.sticker123);
        stickerResIds.add(R.drawable.sticker124);

        stickerResIds.add(R.drawable.sticker143);
        stickerResIds.add(R.drawable.sticker142);
        stickerResIds.add(R.drawable.sticker125);
        stickerResIds.add(R.drawable.sticker126);

        stickerResIds.add(R.drawable.sticker128);
        stickerResIds.add(R.drawable.sticker129);
        stickerResIds.add(R.drawable.sticker130);
        stickerResIds.add(R.drawable.sticker131);
        stickerResIds.add(R.drawable.sticker132);

        stickerResIds.add(R.drawable.sticker128);
        stickerResIds.add(R.drawable.sticker129);
        stickerResIds.add(R.drawable.sticker130);
        stickerResIds.add(R.drawable.sticker131);
        stickerResIds.add(R.drawable.sticker132);

        stickerResIds.add(R.drawable.sticker133);
        stickerResIds.add(R.drawable.sticker134);
        stickerResIds.add(R.drawable.sticker135);
        stickerResIds.add(R.drawable.sticker136);
        stickerResIds.add(R.drawable.sticker137);

        stickerResIds.add(R.drawable.sticker138);
        stickerResIds.add(R.drawable.sticker139);
        stickerResIds.add(R.drawable.sticker140);
        stickerResIds.add(R.drawable.sticker141);

        stickerResIds.add(R.drawable.sticker148);
    }

    /**
     * Makes sticker the only StickerItem in edit mode by clearing the previous selection before
     * switching. sticker must be non-null, since setInEdit is called on it.
     */
    private void setSelectedView(StickerItem sticker) {
        if (selectedView != null) {
            selectedView.setInEdit(false);
        }
        selectedView = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Finds the main editing views, routes the adjust labels, seek bars and tool buttons to
     * onClick, starts the brightness bar at its saved position, shows originalBitmap in mainImage
     * and fills the sticker list. onCreate calls it after originalBitmap is read and before the
     * views found here are used anywhere else.
     */
    public void bindViews() {


        magicOverlay = findViewById(R.id.magic);
        mainFrame = findViewById(R.id.main_fram);
        adjustGoneBackground = findViewById(R.id.adjust_gone_background);
        adjustLayout = findViewById(R.id.layout_adjust);

        effectPanel = findViewById(R.id.effectlayout);

        adjustPanel = findViewById(R.id.linear);

        brightnessText = findViewById(R.id.brithness);
        // Brightness is the bar shown first, so its label starts highlighted in the accent colour.
        brightnessText.setTextColor(getResources().getColor(R.color.colorAccent));
        hueText = findViewById(R.id.hue);
        contrastText = findViewById(R.id.constrant);
        saturationText = findViewById(R.id.situration);

        adjustButton = findViewById(R.id.adjust);
        textButton = findViewById(R.id.text);
        stickerButton = findViewById(R.id.sticker);
        effectButton = findViewById(R.id.effect);


        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar = findViewById(R.id.seekbar_constrnt);
        hueSeekBar = findViewById(R.id.seekbar_hue);
        saturationSeekBar = findViewById(R.id.seekbar_situration);


        mainImage = findViewById(R.id.image1);


        mainFrame.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);
        adjustGoneBackground.setOnClickListener(this);
        adjustPanel.setOnClickListener(this);

        effectPanel.setOnClickListener(this);
        brightnessSeekBar.setVisibility(View.VISIBLE);

        // setProgress runs before any listener is attached here, so restoring the saved position
        // does not apply a filter.
        brightnessSeekBar.setProgress(brightnessProgress);


        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Above 50 the first ColorAdjust argument is progress - 10, and below 50 it is
                // progress - 60: progress 70 passes 60, progress 30 passes -30. The other three
                // arguments stay at 0, 1 and 1. setColorFilter replaces any filter mainImage
                // already had, so moving this bar drops the other bars' effect from the view while
                // their stored positions remain.
                if (progress > 50) {

                    mainImage.setColorFilter(ColorAdjust.createColorFilter(progress - 10, 0, 1, 1));

                } else if (progress < 50) {

                    mainImage.setColorFilter(ColorAdjust.createColorFilter(progress - 60, 0, 1, 1));
                } else if (progress == 50) {
                    // Landing exactly on 50 vibrates for 100 ms and applies ColorAdjust with 0 as
                    // the first argument.
                    Vibrator vibrator = (Vibrator) Byte_ImageEditActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, 1, 1));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // The position is stored only when the drag ends; the brightness case in onClick
                // reads it back.
                brightnessProgress = brightnessSeekBar.getProgress();


            }
        });


        adjustButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);


        brightnessSeekBar.setOnClickListener(this);
        contrastSeekBar.setOnClickListener(this);
        hueSeekBar.setOnClickListener(this);
        saturationSeekBar.setOnClickListener(this);
        brightnessText.setOnClickListener(this);
        hueText.setOnClickListener(this);
        contrastText.setOnClickListener(this);
        saturationText.setOnClickListener(this);

        // mainImage starts on the unfiltered source. applyFilterPreset output goes into
        // magicOverlay on top of it, while thumbnail renders and showResult replace mainImage's
        // bitmap.
        mainImage.setImageBitmap(originalBitmap);

        // Fills stickerResIds once here, before the sticker dialog can be opened.
        loadStickerResources();
        // A touch that reaches mainFrame shows the text sticker handles and takes the image
        // stickers out of edit mode. Returning false leaves the event unconsumed, so mainFrame's
        // own click handling still runs.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerView.setHandlesVisible(true);
                if (selectedView != null) {
                    selectedView.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                return false;
            }
        });

    }

    /**
     * Has the public void method signature with a single View parameter that a layout's
     * android:onClick attribute needs; it runs the normal back action.
     */
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Loads font number index from FontCatalog.fontFileNames into the selected text sticker and
     * stores that index on it. It does nothing unless a TextSticker is current. index must lie
     * within fontFileNames, and each call creates a new Typeface from assets.
     */
    public final void applyTextStyle(View view, int index) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            currentTextSticker.applyTypeface(Typeface.createFromAsset(getAssets(), FontCatalog.fontFileNames[index]), index);
            currentTextSticker.updateLayout();
            stickerView.invalidate();
        }
    }

    /**
     * Swaps two bottom panels: first plays the move-down animation, and second plays the move-up
     * animation with a 250 ms start offset. Visibility changes straight away, without waiting for
     * the animations. INVISIBLE keeps first's layout space instead of collapsing it as GONE would.
     */
    public void switchPanel(View first, View second) {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.anim_movedown);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.anim_moveup);
        first.startAnimation(anim1);
        anim2.setStartOffset(250);
        second.startAnimation(anim2);
        second.setVisibility(View.VISIBLE);
        first.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the colour at position i of FontCatalog.getBackgroundColors to the selected text
     * sticker and stores i on it, so onStickerTouchedDown can restore this row's selection later.
     */
    class TextColorClickListener implements ColorAdapter.OnColorClickListener {
        TextColorClickListener() {
        }

        @Override
        public void onColorClick(View view, int i) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                currentTextSticker.setColorStyle(getResources().getColor(FontCatalog.getBackgroundColors().get(i).getColorRes()), i);
                currentTextSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Sets a shadow with the fixed values 1, 1 and 1 and the colour at position i of
     * getTextColors, and stores i as the sticker's shadow index.
     */
    class ShadowColorClickListener implements ColorShadowAdapter.OnShadowClickListener {
        ShadowColorClickListener() {
        }

        @Override
        public void onShadowColorClick(View view, int i) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                currentTextSticker.setShadow(1.0f, 1.0f, 1.0f, getResources().getColor(FontCatalog.getTextColors().get(i).getColorRes()), i);
                currentTextSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Same path as the shadow listener, but it calls setNeonGlow with the fixed values 8, 0 and 0
     * and stores i as the neon index.
     */
    class NeonColorClickListener implements ColorShadowAdapter.OnShadowClickListener {
        NeonColorClickListener() {
        }

        @Override
        public void onShadowColorClick(View view, int i) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                currentTextSticker.setNeonGlow(8.0f, 0.0f, 0.0f, getResources().getColor(FontCatalog.getTextColors().get(i).getColorRes()), i);
                currentTextSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Reacts to stickerView events. Clicks open the text panel and edits open the text dialog.
     * Touch-down, drag-end and zoom-end record the centre of the sticker's bounds in
     * lastTouchPoint, and touch-down and zoom-end also record its angle.
     */
    class StickerEventListener implements StickerViewText.StickerListener {
        StickerEventListener() {
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            Log.d("", "onStickerClicked");
            // Switches panels only while the main tool panel is showing. A click while a text
            // sub-panel is open leaves the panels as they are.
            if (adjustPanel.getVisibility() == View.VISIBLE) {
                switchPanel(adjustPanel, textOptionLayout);

            }
        }

        @Override
        public void onStickerEdit(Sticker sticker) {
            // Editing goes through showTextDialog, which writes back to whichever sticker is
            // current when Done is pressed.
            showTextDialog();
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            Log.d("", "onStickerAdded");
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            Log.d("", "onStickerDeleted");
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            Log.d("", "onStickerDragFinished");
            // A drag end records only the centre; the angle stays as last recorded.
            RectF rect = sticker.getBounds();
            lastTouchPoint.x = rect.centerX();
            lastTouchPoint.y = rect.centerY();
        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            Log.d(" ", "onStickerTouchedDown");
            // Brings the four option rows in line with this sticker: each adapter's
            // selectedPosition becomes the index the sticker stored when that option was applied,
            // and notifyDataSetChanged redraws the row. Image stickers skip this step.
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textColorStyleAdapter.selectedPosition = textSticker.getColorStyleIndex();
                textColorStyleAdapter.notifyDataSetChanged();
                fontAdapter.selectedPosition = textSticker.getFontIndex();
                fontAdapter.notifyDataSetChanged();
                shadowAdapter.selectedPosition = textSticker.getShadowIndex();
                shadowAdapter.notifyDataSetChanged();
                neonAdapter.selectedPosition = textSticker.getNeonIndex();
                neonAdapter.notifyDataSetChanged();
            }
            // touched is set on the sticker object itself, while the angle and centre are kept in
            // this activity's fields.
            lastStickerAngle = sticker.getAngle();
            sticker.touched = true;
            RectF rect = sticker.getBounds();
            lastTouchPoint.x = rect.centerX();
            lastTouchPoint.y = rect.centerY();
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            Log.d(" ", "onStickerZoomFinished");
            lastStickerAngle = sticker.getAngle();
            sticker.touched = true;
            RectF rect = sticker.getBounds();
            lastTouchPoint.x = rect.centerX();
            lastTouchPoint.y = rect.centerY();
        }
    }

    /**
     * Opens a dialog for editing sticker text, prefilled with currentText. currentText holds the
     * last text set or added through this activity, which may belong to a different sticker. Done
     * writes the typed text into the sticker that is current at that moment, if it is a
     * TextSticker, and closes the dialog either way; Cancel or a touch outside closes it with no
     * change.
     */
    public void showTextDialog() {
        Dialog textDialog = new Dialog(Byte_ImageEditActivity.this, R.style.MyDialog);
        textDialog.setCanceledOnTouchOutside(true);
        textDialog.setContentView(R.layout.textdialog);
        textDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        // currentText is null only until a sticker has been added or its text set, so the dialog
        // then shows the same placeholder that addDefaultSticker uses.
        if (currentText == null) {
            currentText = "Double taps to edit !";
        }

        EditText quoteText = textDialog.findViewById(R.id.edtQuote);
        // btn_yes (Done) applies the edited text and btn_no (Cancel) only closes the dialog.
        Button okButton = textDialog.findViewById(R.id.btn_yes);
        Button cancelButton = textDialog.findViewById(R.id.btn_no);
        TextView txt = textDialog.findViewById(R.id.textview);
        Typeface face = Typeface.createFromAsset(this.getAssets(), "f33_angelline.ttf");
        txt.setTypeface(face);
        quoteText.setText(currentText);
        // Puts the cursor after the last character, ready for typing at the end.
        quoteText.setSelection(quoteText.getText().length());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                    currentText = quoteText.getText().toString();
                    currentTextSticker.setText(currentText);
                    currentTextSticker.updateLayout();
                    stickerView.invalidate();
                }
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }

    /**
     * Host callback that returns the unedited source, not the bitmap mainImage shows after filters
     * or thumbnails.
     */
    @Override
    public Bitmap getBitmap() {
        return originalBitmap;

    }

    /**
     * Picks one of fifteen overlay drawables by position and masks it with the source's alpha into
     * magicOverlay. A position outside 0 to 14 matches no case and reuses filterOverlayBitmap from
     * the previous call.
     */
    public void applyFilterPreset(int position) {

        switch (position) {

            case 0:
                // Every call decodes a new overlay bitmap from resources. The drawable numbers do
                // not follow the position numbers; position 0, for example, uses aaaaa7.
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa7);
                break;
            case 1:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa3);
                break;
            case 2:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa2);
                break;
            case 3:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa4);
                break;
            case 4:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa5);
                break;
            case 5:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa6);
                break;
            case 6:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa1);
                break;
            case 7:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa8);
                break;
            case 8:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa9);
                break;
            case 9:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa10);
                break;
            case 10:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa11);
                break;
            case 11:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa12);
                break;
            case 12:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa13);
                break;
            case 13:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa14);
                break;
            case 14:
                filterOverlayBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.aaaaa15);
                break;


        }

        // The base is reset to the source on every call, so consecutive presets never build on
        // each other.
        filterBaseBitmap = originalBitmap;

        // The result has the source's size. The overlay is drawn at 0,0 without scaling, so an
        // overlay smaller than the source leaves the rest transparent, and a larger one is cut off
        // at the edges.
        Bitmap resultBitmap = Bitmap.createBitmap(filterBaseBitmap.getWidth(), filterBaseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the overlay already on the canvas only where the source has alpha: each
        // result pixel is the overlay pixel scaled by the source pixel's alpha. A source alpha of
        // 255 leaves the overlay unchanged, 0 clears it, and 128 keeps about half.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(filterOverlayBitmap, 0, 0, null);
        canvas.drawBitmap(filterBaseBitmap, 0, 0, paint);

        paint.setXfermode(null);

        // The result goes into magicOverlay, which sits above mainImage, and leaves mainImage
        // unchanged.
        magicOverlay.setImageBitmap(resultBitmap);

    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void showError(String errorText) {

    }

    /**
     * FilterApplier output replaces mainImage's bitmap. Any seek bar colour filter stays, because
     * it is set on the view and not baked into the bitmap.
     */
    @Override
    public void showResult(Bitmap bitmap) {
        mainImage.setImageBitmap(bitmap);

    }


    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Request 2000 with result 1002 carries edited text for the current text sticker, and request
     * 201 with non-null data sets the returned URI as the background image. Both checks run
     * independently, and super runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000 && resultCode == 1002) {
            applyTextFromIntent(data);
        }
        if (requestCode == 201 && data != null) {
            bgBackImage.setImageURI(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Single dispatcher for every view registered with this activity. Panel buttons come in pairs
     * of opening and closing switchPanel calls, the alignment buttons change the selected text
     * sticker, the thumbnail buttons render colour-filter previews, and the adjust labels choose
     * which seek bar is live. Ids with no case reach default and do nothing.
     */
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.adjust:
                switchPanel(adjustPanel, adjustLayout);
                break;
            case R.id.adjust_gone_background:
                switchPanel(adjustLayout, adjustPanel);
                break;
            case R.id.bg_gone_background:
                switchPanel(bg_background, adjustPanel);
                break;
            case R.id.img_gone_background:
                switchPanel(backgroundOptionLayout, adjustPanel);
                break;
            case R.id.img_gone_neon:
                switchPanel(this.neonOptionLayout, this.textOptionLayout);
                break;
            case R.id.layout_neon:
                switchPanel(this.textOptionLayout, this.neonOptionLayout);
                break;
            case R.id.img_gone_shadow:
                switchPanel(this.shadowOptionLayout, this.textOptionLayout);
                break;
            case R.id.img_gone_text:
                switchPanel(this.textOptionLayout, this.adjustPanel);
                break;
            case R.id.layout_shadow:
                switchPanel(this.textOptionLayout, this.shadowOptionLayout);
                break;
            case R.id.img_gone_text_2:
                switchPanel(textOption2Layout, textOptionLayout);
                break;
            case R.id.layout_text_style:
                switchPanel(textOptionLayout, textOption2Layout);
                break;
            case R.id.img_gone_text_align:
                switchPanel(textAlignLayout, textOptionLayout);
                break;
            case R.id.img_gone_text_color:
                switchPanel(textColorOptionLayout, textOptionLayout);
                break;
            case R.id.layout_text_color:
                switchPanel(textOptionLayout, textColorOptionLayout);
                break;

            case R.id.layout_align_center:

                // The alignment buttons act only on a TextSticker; with an image sticker or
                // nothing selected they change nothing. ALIGN_NORMAL and ALIGN_OPPOSITE follow the
                // text direction, so for left-to-right text they mean left and right.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                    currentTextSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    currentTextSticker.updateLayout();
                    stickerView.invalidate();
                }
                break;

            case R.id.layout_align_left:

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                    currentTextSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                    currentTextSticker.updateLayout();
                    stickerView.invalidate();
                }
                break;
            case R.id.layout_align_right:

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                    currentTextSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                    currentTextSticker.updateLayout();
                    stickerView.invalidate();
                }
                break;
            case R.id.layout_align:
                switchPanel(textOptionLayout, textAlignLayout);
                break;

            case R.id.pcpe_hsv_img_18:
                // Renders originalBitmap through the FilterType at the given presets position into
                // a new bitmap for mainImage, then shows only this thumbnail's marker. Any
                // exception skips the rest of the block, so a failed render leaves the image and
                // the markers as they were. The thumbnail cases return instead of breaking, which
                // here has the same effect because nothing follows the switch.
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(17))));

                    select18.setVisibility(View.VISIBLE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_19:
                try {
                    // Same pattern as the case above, with this thumbnail's own presets position
                    // and marker; the later thumbnail cases repeat it.
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(19))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.VISIBLE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;

            case R.id.pcpe_hsv_img_20:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(20))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.VISIBLE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;


            case R.id.pcpe_hsv_img_22:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(21))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.VISIBLE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;

            case R.id.pcpe_hsv_img_23:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(23))));


                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.VISIBLE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_24:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(24))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.VISIBLE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_25:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(25))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.VISIBLE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_26:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(26))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.VISIBLE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_27:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(27))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.VISIBLE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;


            case R.id.pcpe_hsv_img_28:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(28))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.VISIBLE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_29:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(29))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.VISIBLE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            case R.id.pcpe_hsv_img_30:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(30))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.VISIBLE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;


            case R.id.pcpe_hsv_img_31:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(31))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.VISIBLE);
                    select32.setVisibility(View.GONE);

                    // The last two thumbnails also report 100 to filterProgressListener when one
                    // is set. The call sits inside the try, so it happens only after a successful
                    // render.
                    if (this.filterProgressListener != null) {
                        this.filterProgressListener.onProgress(100);
                    }
                } catch (Exception e) {
                }
                return;

            case R.id.pcpe_hsv_img_32:
                try {
                    mainImage.setImageBitmap(filterHelper.renderPreview(originalBitmap, FilterEffects.createFilter(this, filterPresetMap.presets.get(32))));

                    select18.setVisibility(View.GONE);
                    select19.setVisibility(View.GONE);
                    select20.setVisibility(View.GONE);
                    select22.setVisibility(View.GONE);
                    select23.setVisibility(View.GONE);
                    select24.setVisibility(View.GONE);
                    select25.setVisibility(View.GONE);
                    select26.setVisibility(View.GONE);
                    select27.setVisibility(View.GONE);
                    select28.setVisibility(View.GONE);
                    select29.setVisibility(View.GONE);
                    select30.setVisibility(View.GONE);
                    select31.setVisibility(View.GONE);
                    select32.setVisibility(View.VISIBLE);

                    if (this.filterProgressListener != null) {
                        this.filterProgressListener.onProgress(100);
                    }
                } catch (Exception e) {
                }
                return;
            case R.id.text:
                // Opens the text panel and always adds a new placeholder sticker, since tab is
                // true.
                switchPanel(adjustPanel, textOptionLayout);
                addDefaultSticker(true);
                break;
            case R.id.sticker:
                // Builds a new dialog and StickerAdapter on every tap. The adapter shows
                // stickerResIds, and picking a cell adds one StickerItem to mainFrame and closes
                // the dialog.
                final Dialog stickerDialog = new Dialog(Byte_ImageEditActivity.this, R.style.MyTheme);
                stickerDialog.setContentView(R.layout.frames);
                GridView stickerGridView = stickerDialog.findViewById(R.id.gridview);
                StickerAdapter stickerAdapter = new StickerAdapter(Byte_ImageEditActivity.this, stickerResIds);
                stickerGridView.setAdapter(stickerAdapter);
                stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        final StickerItem sticker = new StickerItem(Byte_ImageEditActivity.this);
                        selectedStickerRes = stickerResIds.get(position);
                        sticker.setImageResource(selectedStickerRes);
                        sticker.setOperationListener(new StickerItem.OperationListener() {
                            @Override
                            public void onTop(StickerItem sticker) {
                                // Moves the sticker to the end of stickerViews, returning early
                                // when it is already last. Only the list is reordered here; the
                                // order of mainFrame's child views stays the same.
                                int index = stickerViews.indexOf(sticker);
                                if (index == stickerViews.size() - 1) {
                                    return;
                                }
                                View v = stickerViews.remove(index);
                                stickerViews.add(stickerViews.size(), v);
                            }

                            @Override
                            public void onEdit(StickerItem sticker) {
                                // Same steps as setSelectedView, keeping a single sticker in edit
                                // mode.
                                if (selectedView != null) {
                                    selectedView.setInEdit(false);
                                }
                                selectedView = sticker;
                                selectedView.setInEdit(true);
                            }

                            @Override
                            public void onDeleteClick() {
                                // Removes the sticker from both the list and the frame, so later
                                // captures no longer include it.
                                stickerViews.remove(sticker);
                                mainFrame.removeView(sticker);
                            }
                        });
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                                200, 200, Gravity.CENTER);

                        sticker.setLayoutParams(layoutParams1);
                        // The new sticker becomes the last child of mainFrame and the last entry
                        // in stickerViews, and setSelectedView puts it into edit mode.
                        mainFrame.addView(sticker, layoutParams);
                        stickerViews.add(sticker);
                        setSelectedView(sticker);
                        stickerDialog.dismiss();
                    }
                });
                stickerDialog.show();
                break;
            case R.id.effect:
                // The effect button opens the effect panel, whose blend_filter buttons lead on to
                // the three sub-panels.
                switchPanel(adjustPanel, this.backgroundOptionLayout);
                break;
            case R.id.background:
                switchPanel(adjustPanel, this.bg_background);
                break;
            case R.id.img_gone_artist:
                switchPanel(artistOptionLayout, backgroundOptionLayout);
                break;
            case R.id.img_gone_blend:
                switchPanel(blendLayout, backgroundOptionLayout);
                break;
            case R.id.img_gone_colorfilter:
                switchPanel(colorFilterLayout, backgroundOptionLayout);
                break;

            case R.id.blend_filter_1:
                switchPanel(backgroundOptionLayout, blendLayout);
                break;
            case R.id.blend_filter_2:
                switchPanel(backgroundOptionLayout, artistOptionLayout);
                break;
            case R.id.blend_filter_3:
                switchPanel(backgroundOptionLayout, colorFilterLayout);
                break;


            // Tapping a label shows only its bar, restores that bar's saved position, highlights
            // the label and attaches a new listener. setProgress runs before the new listener is
            // set, so if the position changes, the listener attached earlier is the one that
            // receives it.
            case R.id.brithness:

                saturationSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.GONE);
                hueSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setProgress(brightnessProgress);
                brightnessText.setTextColor(getResources().getColor(R.color.colorAccent));
                hueText.setTextColor(getResources().getColor(R.color.colorPrimary));
                contrastText.setTextColor(getResources().getColor(R.color.colorPrimary));
                saturationText.setTextColor(getResources().getColor(R.color.colorPrimary));


                // Same mapping as the listener set in bindViews: progress - 10 above 50, progress
                // - 60 below it, and 0 with a vibration at exactly 50.
                brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        if (progress > 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(progress - 10, 0, 1, 1));

                        } else if (progress < 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(progress - 60, 0, 1, 1));
                        } else if (progress == 50) {
                            Vibrator vibrator = (Vibrator) Byte_ImageEditActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, 1, 1));
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        brightnessProgress = brightnessSeekBar.getProgress();


                    }
                });

                break;
            case R.id.constrant:
                saturationSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.VISIBLE);
                hueSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);

                contrastSeekBar.setProgress(contrastProgress);
                brightnessText.setTextColor(getResources().getColor(R.color.colorPrimary));
                hueText.setTextColor(getResources().getColor(R.color.colorPrimary));
                contrastText.setTextColor(getResources().getColor(R.color.colorAccent));
                saturationText.setTextColor(getResources().getColor(R.color.colorPrimary));


                contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Contrast passes progress - 50 as the second ColorAdjust argument, with
                        // 0, 1 and 1 in the other places: progress 80 gives 30, progress 20 gives
                        // -30, and 50 gives 0 together with the 100 ms vibration.
                        if (progress > 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, progress - 50, 1, 1));

                        } else if (progress < 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, progress - 50, 1, 1));
                        } else if (progress == 50) {
                            Vibrator vibrator = (Vibrator) Byte_ImageEditActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, progress - 50, 1, 1));
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        // Stored on release, so the next tap on the contrast label puts the bar
                        // back here.
                        contrastProgress = contrastSeekBar.getProgress();


                    }
                });

                break;
            case R.id.hue:

                // Here setProgress runs before the visibility changes, unlike the other label
                // cases; the order does not change which value is restored.
                hueSeekBar.setProgress(hueProgress);

                saturationSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.GONE);
                hueSeekBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.GONE);

                brightnessText.setTextColor(getResources().getColor(R.color.colorPrimary));
                hueText.setTextColor(getResources().getColor(R.color.colorAccent));
                contrastText.setTextColor(getResources().getColor(R.color.colorPrimary));
                saturationText.setTextColor(getResources().getColor(R.color.colorPrimary));


                hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Hue passes progress - 50 as the fourth argument, with 0, 0 and 1 before
                        // it; progress 75 gives 25, and 50 gives 0 with the vibration.
                        if (progress > 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, 1, progress - 50));

                        } else if (progress < 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, 1, progress - 50));
                        } else if (progress == 50) {
                            Vibrator vibrator = (Vibrator) Byte_ImageEditActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, 1, progress - 50));
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        // Stored on release, so the next tap on the hue label puts the bar back
                        // here.
                        hueProgress = hueSeekBar.getProgress();


                    }
                });
                break;
            case R.id.situration:

                // The saturation bar's position is saved in saturationProgress.
                saturationSeekBar.setVisibility(View.VISIBLE);
                contrastSeekBar.setVisibility(View.GONE);
                hueSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setProgress(saturationProgress);
                brightnessText.setTextColor(getResources().getColor(R.color.colorPrimary));
                hueText.setTextColor(getResources().getColor(R.color.colorPrimary));
                contrastText.setTextColor(getResources().getColor(R.color.colorPrimary));
                saturationText.setTextColor(getResources().getColor(R.color.colorAccent));

                saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Saturation passes progress - 50 as the third argument, with 0 and 0
                        // before it and 1 after it; progress 60 gives 10, progress 40 gives -10,
                        // and 50 gives 0 with the vibration.
                        if (progress > 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, progress - 50, 1));

                        } else if (progress < 50) {

                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, progress - 50, 1));
                        } else if (progress == 50) {
                            Vibrator vibrator = (Vibrator) Byte_ImageEditActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            mainImage.setColorFilter(ColorAdjust.createColorFilter(0, 0, progress - 50, 1));
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        // Stored on release and restored by setProgress the next time the
                        // saturation label is tapped.
                        saturationProgress = saturationSeekBar.getProgress();


                    }
                });
                break;
            default:

                break;
        }
    }
}
