/*
 * Shows the finished image from PhotoHelper.bitmap over a blurred copy of itself and offers ways
 * to share it or go home. Each share button sends an ACTION_SEND image intent whose stream is a
 * FileProvider URI for the saved file. That intent goes either through the system chooser or to
 * one fixed app package. Home restarts MainActivity as the root of a new task, after an
 * interstitial ad when one is loaded.
 */
package com.drasarix.galmeren.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.drasarix.galmeren.MyApplication;
import com.drasarix.galmeren.R;
import com.drasarix.galmeren.view.BitmapBlurHelper;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.photoeditor.util.PhotoHelper;

import java.io.File;

public class Byte_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView shareImageView;
    TextView homeButton;
    LinearLayout topLayout;
    ImageView instagramButton, facebookButton, backButton, whatsappButton, moreButton;
    /**
     * Static flag set to true only when Home runs after an interstitial is dismissed; this class
     * never resets it.
     */
    public static boolean returnToHome=false;

    private void initViews() {
        topLayout = findViewById(R.id.top);
        shareImageView = findViewById(R.id.shareimageview);
        shareImageView.setImageBitmap(PhotoHelper.bitmap);

        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);


        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        moreButton = findViewById(R.id.iv_Share_More);
        moreButton.setOnClickListener(this);


        // The blurred copy becomes the top layout's background; setBackgroundDrawable is the older
        // name for setBackground.
        Bitmap resultBlurBitmap = BitmapBlurHelper.blur(this, PhotoHelper.bitmap);
        topLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), resultBlurBitmap));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Built before the switch on every click, Home included. PhotoHelper.currentPath must
        // therefore name a file the provider's authority covers, or getUriForFile throws
        // IllegalArgumentException. The last two cases reuse this intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Auto Cut Out Created By :  \n : https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, PhotoHelper.authority, new File(PhotoHelper.currentPath)));
        switch (view.getId()) {
            case R.id.home:

                // With an interstitial loaded, the trip home waits for the dismissal callback,
                // which also reloads the ad. Otherwise it happens at once and a StartApp ad
                // follows.
                if (MyApplication.interstitialAdOne.isAdLoaded()) {
                    MyApplication.showLoadingDialog(this);
                MyApplication.interstitialAdOne.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        MyApplication.interstitialAdOne.loadAd();
                        returnToHome=true;
                        Intent intent = new Intent(Byte_ShareActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so
                        // MainActivity is left as the only one and Back from it leaves the app.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // MainActivity receives ToHome = true and from = 200; the other branch
                        // sends the same pair.
                        intent.putExtra("ToHome",true);
                        intent.putExtra("from", 200);

                        startActivity(intent);
                        finish();
                    }
                });
                } else {
                    Intent homeIntent = new Intent(this, MainActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeIntent.putExtra("ToHome",true);
                    homeIntent.putExtra("from", 200);
                    startActivity(homeIntent);
                    finish();
                    StartAppAd.showAd(this);
                }
                break;
            case R.id.iv_Share_More:
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/*");
                moreIntent.putExtra(Intent.EXTRA_TEXT, "Auto Cut Out Create By :  \n : https://play.google.com/store/apps/details?id=" + getPackageName());
                moreIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, PhotoHelper.authority, new File(PhotoHelper.currentPath)));
                // The chooser lets the user pick any app that accepts an image share.
                startActivity(Intent.createChooser(moreIntent, "Share Image using"));
                break;
            case R.id.iv_instagram:
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("image/*");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "Auto Cut Out Created By :  \n : https://play.google.com/store/apps/details?id=" + getPackageName());
                // Unlike the other cases, this one streams the file at
                // Byte_ImageEditActivity.savedImagePath.
                instagramIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, PhotoHelper.authority, new File(Byte_ImageEditActivity.savedImagePath)));
                // setPackage limits the intent to that one app.
                instagramIntent.setPackage("com.instagram.android");
                startActivity(instagramIntent);

                break;
            case R.id.iv_whatsapp:
                // startActivity throws ActivityNotFoundException when the target package can't
                // take the intent, and the catch turns that into a toast.
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_facebook:
                intent.setPackage("com.facebook.katana");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        initViews();
        MyApplication.loadNativeAd(this, findViewById(R.id.nativeAds),findViewById(R.id.sNativeAds));

        // Wired after initViews; onBackPressed here simply finishes.
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
