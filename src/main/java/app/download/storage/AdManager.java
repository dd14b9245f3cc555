/*
 * Shows full-screen interstitial ads from the Audience Network SDK on a per-key frequency and puts
 * banner ads into a given layout. The constructor registers test devices and starts the first
 * interstitial load. showInterstitial checks the AppSettings count, stores the caller's callback,
 * and either shows the ready ad or reports dismissal at once. The shared listener later passes
 * dismissal to that stored callback and loads a replacement, so one interstitial is always being
 * prepared between shows.
 */
package app.download.storage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.InterstitialAdListener;

import app.core.AppSettings;

public class AdManager {
    /**
     * Each loadInterstitial call replaces this, and the new ad may still be loading, which is why
     * isAdLoaded is checked before showing.
     */
    public InterstitialAd interstitialAd;

    public AdCallback callback = null;

    public Context context;

    public InterstitialAdListener interstitialListener = new  InterstitialAdExtendedListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        // The caller resumes through the callback stored by the last showInterstitial, and then a
        // new ad is requested for the next show.
        @Override
        public void onInterstitialDismissed(Ad ad) {
            //callback
            if (callback != null) {
                callback.onDismissed();
            }
            //load new ad
            loadInterstitial();
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onInterstitialActivityDestroyed() {

        }

        @Override
        public void onRewardedAdServerSucceeded() {

        }

        @Override
        public void onRewardedAdServerFailed() {

        }

        @Override
        public void onRewardedAdCompleted() {

        }
    };

    public AdManager(Context context) {

        this.context = context;

        //Enable test device or emulator for ads
        AdSettings.addTestDevice("f6b03f07-d9cd-4bd1-aaab-2a6877922ba8");
        AdSettings.addTestDevice("54a51ec6-d852-4916-8b02-1703026fdfa9");
        AdSettings.addTestDevice("935c626a-f237-42e5-bda6-ebf897b990e3");

        //Load new interstitial ad
        loadInterstitial();
    }


    public void showInterstitial(String key, int random, AdCallback callback) {
        // an ad is due only when the configured count is set and random is a multiple of it
        boolean isEnable = !(AppSettings.getAppPreference().getCount(key) == 0 || random != 0 && random % AppSettings.getAppPreference().getCount(key) != 0);
        // Example with count 3: random 6 or 0 passes, while random 7 returns here at once. A count
        // of 0 always returns here, and the short-circuit on it keeps the modulo from dividing by
        // zero. The default count of 1 lets every random pass.
        if (!isEnable) {
            callback.onDismissed();
            return;
        }

        this.callback = callback;
        if (random == 0 || random % AppSettings.getAppPreference().getCount(key) == 0) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // No ad is ready, so the caller continues at once; a reload starts only when an
                // instance exists but has not finished loading.
                callback.onDismissed();
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    loadInterstitial();
                }
            }
        }
    }

    public void showBanner(final RelativeLayout layout) {

        final AdView adView = new AdView(this.context, this.context.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The banner enters the layout only after it loads, replacing the layout's children; a
        // load error leaves the layout as it was.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                layout.removeAllViews();
                layout.addView(adView, lp);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Called by the constructor, after each dismissal, and when a show finds no ready ad. Each
     * call builds a new instance on the shared listener and starts loading it.
     */
    public final void loadInterstitial() {
        interstitialAd = new InterstitialAd(this.context, this.context.getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(interstitialListener);
        interstitialAd.loadAd();
    }

    public interface AdCallback {
        void onDismissed();
    }

}
