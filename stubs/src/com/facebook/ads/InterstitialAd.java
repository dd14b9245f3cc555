// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a full-screen ad. Its ads
// never load: loadAd reports NO_FILL, isAdLoaded stays false and show shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            // Called inside loadAd itself; the real SDK calls back later, after loading.
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns false: there is never a loaded ad to show. */
    public boolean show() {
        return false;
    }
}
