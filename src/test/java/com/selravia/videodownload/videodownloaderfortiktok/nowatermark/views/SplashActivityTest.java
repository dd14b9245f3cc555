/*
 * Checks the three ways the splash screen reaches MainActivity. With the backend reachable it
 * stores each fetched setting in shared preferences. With no active network it shows a toast and
 * waits about 1.5 s. With a request that fails it still continues. The app finds the backend
 * through the app.api.baseUrl system property, and tearDown clears that property and stops any
 * server a test started.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.core.AppSettings;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Only the online test sets this. The other tests leave it null, which tearDown checks before
     * stopping it.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        // Cleared so the next test does not inherit another test's address.
        System.clearProperty("app.api.baseUrl");
        if (backend != null) backend.stop();
    }

    /** Idles the main looper until the splash starts an activity (at most 5 s). */
    private static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        // The real sleep gives work on other threads time to progress between idles. Each idle
        // then runs whatever that work posted to the main thread.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Checks that the started intent names MainActivity and that the splash finished itself.
     */
    private static void assertOpensMain(SplashActivity splash, Intent next) {
        assertNotNull("MainActivity opened", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineStoresEachSettingThenOpensMain() throws Exception {
        backend = BackendServer.start(0, new File("stubs/backend"));
        System.setProperty("app.api.baseUrl", backend.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpensMain(splash, nextStarted(splash));

        // stubs/backend/settings.json: download {banner, no native, 2}, home {no banner, native, 0}
        SharedPreferences prefs = AppSettings.getAppPreference().prefs;
        assertTrue(prefs.getBoolean("key_download_banner", false));
        assertFalse(prefs.getBoolean("key_download_native", true));
        assertTrue(prefs.getBoolean("key_download_interstitial", false));
        assertEquals(2, prefs.getInt("key_download_interstitial_count", -1));
        assertFalse(prefs.getBoolean("key_home_banner", true));
        assertTrue(prefs.getBoolean("key_home_native", false));
        assertFalse(prefs.getBoolean("key_home_interstitial", true));
        assertEquals(0, prefs.getInt("key_home_interstitial_count", -1));
    }

    @Test
    public void offlineShowsToastAndOpensMainAfterOneAndAHalfSeconds() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees that it has no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("No Internet Connection Available, Please Check Your Connection", ShadowToast.getTextOfLatestToast());
        // Nothing has started at 1400 ms, but MainActivity opens by 1500 ms, which pins the delay
        // between those two marks. No settings are stored on this path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpensMain(splash, shadowOf(splash).getNextStartedActivity());
        assertFalse(AppSettings.getAppPreference().prefs.contains("key_download_banner"));
    }

    @Test
    public void failedRequestStillOpensMain() throws Exception {
        // ServerSocket(0) takes a free port. Closing it right away leaves a port with no listener,
        // so the app's request is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("app.api.baseUrl", "http://127.0.0.1:" + closedPort + "/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpensMain(splash, nextStarted(splash));
        // A refused request stores no settings but still moves on to MainActivity.
        assertFalse(AppSettings.getAppPreference().prefs.contains("key_download_banner"));
    }
}
