// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the interstitial callbacks
// together with the activity and rewarded-ad ones.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onRewardedAdCompleted();
}
