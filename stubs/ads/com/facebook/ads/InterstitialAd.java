// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Answers a listener that is already set with no fill. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        // Always false, unlike the SDK once an ad has loaded.
        return false;
    }

    public void show() {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }
}
