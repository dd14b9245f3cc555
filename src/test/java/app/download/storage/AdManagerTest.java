/*
 * Calls AdManager.showInterstitial with a per-key count stored in preferences and a
 * caller-supplied number. Each test checks that the callback ran exactly once, straight away. A
 * new interstitial must be requested only when an ad is due: when the number is a multiple of a
 * nonzero count.
 */
package app.download.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.InterstitialAd;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.MyApplication;

import app.core.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Prefix of the preference key; the count is stored under this prefix plus _count.
     */
    private static final String KEY = "key_download_interstitial";

    /**
     * A one-element array lets the lambda increment a counter it could not reassign as a local.
     */
    private final int[] dismissals = {0};
    private final AdManager.AdCallback goOn = () -> dismissals[0]++;

    /** Sets the configured count, asks with random and tells whether a new ad was requested. */
    private boolean askedForNewAd(int count, int random) {
        // apply() updates the in-memory preferences at once, so showInterstitial reads the new
        // count.
        AppSettings.getAppPreference().prefs.edit().putInt(KEY + "_count", count).apply();
        AdManager adManager = MyApplication.getAdManager();
        InterstitialAd before = adManager.interstitialAd;
        adManager.showInterstitial(KEY, random, goOn);
        assertEquals("the caller goes on at once", 1, dismissals[0]);
        // A changed interstitialAd reference means the manager created a new ad object.
        return before != adManager.interstitialAd;
    }

    @Test
    public void dueAdWithoutFillGoesOnAndLoadsAnother() {
        // 6 is a multiple of 3, so an ad is due; the stand-in never fills one.
        assertTrue(askedForNewAd(3, 6));
    }

    @Test
    public void firstRequestIsDue() {
        // 0 is a multiple of 3, so with count 3 the first request is due.
        assertTrue(askedForNewAd(3, 0));
    }

    @Test
    public void adNotDueGoesOnWithoutNewAd() {
        // 4 is not a multiple of 3, so the reference stays the same.
        assertFalse(askedForNewAd(3, 4));
    }

    @Test
    public void zeroCountNeverShowsAnAd() {
        // A count of 0 disables ads even for 0, which would otherwise count as a multiple.
        assertFalse(askedForNewAd(0, 0));
    }
}
