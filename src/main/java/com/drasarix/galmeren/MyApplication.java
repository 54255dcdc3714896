/*
 * Ad handling shared across the whole app. On start it creates and loads three Audience Network
 * interstitials and initializes the SDK, and it exposes static helpers that activities call.
 * showLoadingDialog and showAdAfterDelay share the static progressDialog: the first shows it, and
 * the second dismisses it after three seconds and shows interstitialAdOne. The banner and native
 * helpers add an ad to a container and reveal a fallback layout when loading fails.
 */
package com.drasarix.galmeren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApplication extends Application {
    /**
     * Holds the dialog from the latest showLoadingDialog call so the timer in showAdAfterDelay can
     * close it; a second call replaces the reference.
     */
    static ProgressDialog progressDialog;


    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";




    public static String startAppId = "YOUR_STARTAPP_APP_ID";
    /**
     * All three interstitials use the same placement id; only interstitialAdOne is shown here, and
     * Byte_EraseActivity reloads it after it is dismissed.
     */
    public static InterstitialAd interstitialAdOne;
    public static InterstitialAd interstitialAdTwo;
    public static InterstitialAd interstitialAdThree;

    @SuppressLint({"WrongConstant"})

    public void loadInterstitialAds() {
        interstitialAdOne = new InterstitialAd(this, interstitialPlacementId);
        interstitialAdOne.loadAd();
        interstitialAdTwo = new InterstitialAd(this, interstitialPlacementId);
        interstitialAdTwo.loadAd();
        interstitialAdThree = new InterstitialAd(this, interstitialPlacementId);
        interstitialAdThree.loadAd();
        try {
            // Asks the package manager for the signing signatures of this package.
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadInterstitialAds();

        AudienceNetworkAds.initialize(getApplicationContext());
    }


    /**
     * Blocks the given activity with a non-cancelable dialog and starts the timer that shows the
     * ad; Byte_EraseActivity checks interstitialAdOne.isAdLoaded() before calling this.
     */
    public static void showLoadingDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ads Load");
        progressDialog.setCancelable(false);
        progressDialog.show();
        showAdAfterDelay();
    }

    public static void showAdAfterDelay() {
        // Counts down 3000 ms with 1000 ms ticks that do nothing; only onFinish acts.
        new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog only if it is still showing, then shows the ad in either
                // case.
                if (MyApplication.progressDialog.isShowing()) {
                    MyApplication.progressDialog.dismiss();
                }
                MyApplication.interstitialAdOne.show();
            }
        }.start();
    }

    /**
     * Adds a banner 50 dp high to adContainer and starts loading it. On error, fallbackLayout is
     * made visible, and the banner view stays in the container.
     */
    public static void loadBannerAd(final Context context, final RelativeLayout adContainer, final RelativeLayout fallbackLayout) {
        final AdView adView = new AdView(context, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                fallbackLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads a native ad and, once it has loaded, renders it into adContainer with the 300-height
     * template. On error the container is hidden and fallbackLayout is shown instead. The listener
     * is attached before loadAd, so no callback can be missed.
     */
    public static void loadNativeAd(final Context context, final RelativeLayout adContainer, final RelativeLayout fallbackLayout) {
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, nativePlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                showFallback();
            }

            private void showFallback() {
                adContainer.setVisibility(View.GONE);
                fallbackLayout.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.loadAd();
    }
}
