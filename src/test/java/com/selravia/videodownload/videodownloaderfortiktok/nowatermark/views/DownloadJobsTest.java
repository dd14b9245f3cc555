package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppSettings;
import app.core.ViewIds;
import app.download.model.ContentValuesContainer;
import app.download.storage.DownloadDatabase;
import stub.backend.BackendServer;
import testhost.MediaHost;

/** The details screen's downloads, each run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class DownloadJobsTest {
    private static final String LINK = "https://www.tiktok.com/@jo.dancer/video/7101000000000000001";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private BackendServer backend;
    private ActivityController<MainActivity> main;
    private File root;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0, new File("stubs/backend"));
        System.setProperty("app.api.baseUrl", backend.baseUrl());
        AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaHost.install();
        root = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        EventBus.getDefault().register(this);
        idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        main.close();
        backend.stop();
    }

    @Subscribe
    public void onVideoAdded(ContentValuesContainer event) {
        events.add(event);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the details screen for the link and waits for its details. */
    private DownloadVideoActivity details() throws InterruptedException {
        Intent intent = new Intent(app, DownloadVideoActivity.class).putExtra("video_url", LINK);
        DownloadVideoActivity activity = Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup().visible().get();
        waitFor("details", () -> activity.loadState == DownloadVideoActivity.LoadState.LOADED);
        return activity;
    }

    private Cursor rows() {
        return new DownloadDatabase(app).getReadableDatabase().rawQuery("SELECT _type, _url, _collection_name, _status FROM tbl_download_stack_master", null);
    }

    @Test
    public void videoIsQueuedDownloadedIntoItsCollectionAndReachesTheGallery() throws Exception {
        DownloadVideoActivity details = details();
        details.findViewById(ViewIds.tv_no_watermark).performClick();
        details.setCollectionName("Trips");
        details.findViewById(ViewIds.btn_start_download).performClick();

        Cursor row = rows();
        assertTrue(row.moveToFirst());
        assertEquals("VIDEO", row.getString(0));
        assertTrue(row.getString(1).endsWith("/media/7101000000000000001/video.mp4"));
        assertEquals("Trips", row.getString(2));
        assertEquals("PENDING", row.getString(3));
        assertEquals("Video added to download queue", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        waitFor("the Downloading tab", () -> ((ViewPager) main.get().findViewById(ViewIds.viewPager)).getCurrentItem() == 1);

        File folder = new File(root, "VIDEO/Trips");
        waitFor("the gallery event", () -> !events.isEmpty());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        assertEquals(6144, files[0].length());
        assertEquals(0, rows().getCount());
    }
}
