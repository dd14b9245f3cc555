/*
 * Checks DownloadVideoActivity's ad rules. startDownload queues the video and closes the screen
 * whether or not an interstitial is due. When one is due, the ad manager replaces its
 * interstitialAd with a new instance. Whether an ad is due depends on the stored
 * key_download_interstitial_count and on the number passed for this request, which comes from the
 * activity's interstitialCount. A separate boolean flag decides whether the banner area is shown.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.MyApplication;

import app.core.AppSettings;
import app.core.ViewIds;
import app.download.storage.DownloadDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoActivityAdTest {

    private DownloadVideoActivity start(boolean banner) {
        // Set before building, since the flag is read while the activity is created.
        AppSettings.getAppPreference().setFlag("key_download_banner", banner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadVideoActivity.class)
                .putExtra("video_url", "https://www.example.com/@someone/video/1");
        return Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup().get();
    }

    /** Starts a download with the given interstitial count and earlier request count. */
    private DownloadVideoActivity download(int count, int earlierRequests) {
        // apply() updates the in-memory preferences at once, so the activity built next reads the
        // new count.
        AppSettings.getAppPreference().prefs.edit().putInt("key_download_interstitial_count", count).apply();
        DownloadVideoActivity activity = start(false);
        // A title is set so the queued row can be matched by name below.
        activity.getMData().title = "clip";
        // Moving the counter on by earlierRequests imitates downloads already started from this
        // screen.
        activity.interstitialCount += earlierRequests;
        activity.startDownload();

        // The gate went on: the video is queued and the screen closes.
        assertTrue(activity.isFinishing());
        Cursor cursor = new DownloadDatabase(activity).getReadableDatabase()
                .rawQuery("SELECT _video_name, _status FROM tbl_download_stack_master", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("clip", cursor.getString(0));
        assertEquals("PENDING", cursor.getString(1));
        cursor.close();
        return activity;
    }

    @Test
    public void dueAdGoesOnToDownloadAndAsksForNewAd() {
        InterstitialAd before = MyApplication.getAdManager().interstitialAd;
        // The first request passes 0, which is due for any count but 0.
        download(3, 0);
        // A new instance means the manager was asked for a fresh ad.
        assertNotSame(before, MyApplication.getAdManager().interstitialAd);
    }

    @Test
    public void adNotDueGoesOnToDownload() {
        InterstitialAd before = MyApplication.getAdManager().interstitialAd;
        // The second request passes 1, not a multiple of 3.
        download(3, 1);
        // The same instance means no ad was due, so none was requested.
        assertSame(before, MyApplication.getAdManager().interstitialAd);
    }

    @Test
    public void bannerAreaHidesWhenSwitchedOff() {
        assertEquals(View.GONE, start(false).findViewById(ViewIds.ll_banner).getVisibility());
    }

    @Test
    public void bannerAreaStaysWhenSwitchedOn() {
        assertEquals(View.VISIBLE, start(true).findViewById(ViewIds.ll_banner).getVisibility());
    }
}
