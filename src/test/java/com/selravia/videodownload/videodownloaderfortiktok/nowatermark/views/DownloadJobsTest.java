/*
 * Drives the details screen's download options end to end under Robolectric, with the app's API
 * pointed at a local BackendServer serving files from stubs/backend. setUp prepares a started
 * MainActivity with the disclaimer already accepted, storage granted and MediaHost installed, and
 * subscribes this class to the four gallery events. Each test then opens DownloadVideoActivity,
 * picks an option and presses start. Video and music are expected as PENDING rows in
 * tbl_download_stack_master that disappear once the file is written under root. Cover and avatar
 * land in their folders with no row at all. Background work is awaited by alternating main-looper
 * idling with short real sleeps.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppSettings;
import app.core.ViewIds;
import app.download.model.ProfileGalleryEvent;
import app.download.model.ThumbnailGalleryEvent;
import app.download.model.VideoGalleryEvent;
import app.download.model.MusicGalleryEvent;
import app.download.storage.DownloadDatabase;
import app.download.ui.DownloadManagerFragment;
import stub.backend.BackendServer;
import testhost.MediaHost;

/** The details screen's downloads, each run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class DownloadJobsTest {
    /**
     * Its numeric video id appears in the media paths the backend returns, as the URL asserts
     * show.
     */
    private static final String LINK = "https://www.tiktok.com/@jo.dancer/video/7101000000000000001";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the four subscribers in the order events are posted; tests wait on its size.
     */
    private final List<Object> events = new ArrayList<>();
    private BackendServer backend;
    private ActivityController<MainActivity> main;
    private ActivityController<DownloadVideoActivity> detailsScreen;
    /**
     * Downloads land in type folders under it, such as VIDEO/Trips or THUMBNAIL.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through baseUrl().
        backend = BackendServer.start(0, new File("stubs/backend"));
        // Must be set before any activity is built so that the app's requests go to this server.
        System.setProperty("app.api.baseUrl", backend.baseUrl());
        // commit() writes synchronously, so MainActivity already sees the agreement when it
        // starts.
        AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).commit();
        // Granting up front keeps MainActivity from stopping to ask for storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaHost.install();
        root = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        EventBus.getDefault().register(this);
        // Runs work MainActivity posted during its setup before any test begins.
        idle();
    }

    @After
    public void tearDown() {
        // Unregistering first means events from work still running are no longer recorded.
        EventBus.getDefault().unregister(this);
        main.close();
        detailsScreen.close();
        backend.stop();
    }

    @Subscribe
    public void onVideoAdded(VideoGalleryEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onMusicAdded(MusicGalleryEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCoverAdded(ThumbnailGalleryEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAvatarAdded(ProfileGalleryEvent event) {
        events.add(event);
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs whatever falls due, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms idle plus a 10 ms sleep; the sleep gives background
        // threads real time, and the idle runs what they posted back to the main thread.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Naming the awaited stage shows which step stalled.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the details screen for the link and waits for its details. */
    private DownloadVideoActivity details() throws InterruptedException {
        Intent intent = new Intent(app, DownloadVideoActivity.class).putExtra("video_url", LINK);
        detailsScreen = Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup().visible();
        DownloadVideoActivity activity = detailsScreen.get();
        // Options are only clicked once details are LOADED, since start behaves differently while
        // loading.
        waitFor("details", () -> activity.loadState == DownloadVideoActivity.LoadState.LOADED);
        return activity;
    }

    private Cursor rows() {
        // Column order matters: getString(0) to getString(3) read type, URL, collection and
        // status.
        return new DownloadDatabase(app).getReadableDatabase().rawQuery("SELECT _type, _url, _collection_name, _status FROM tbl_download_stack_master", null);
    }

    private TextView rowText(int id) {
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadManagerFragment) {
                RecyclerView list = fragment.getView().findViewById(ViewIds.rv_download_list);
                // Only the first row of the download list is inspected; null comes back if no
                // holder is bound at position 0.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
                return holder == null ? null : holder.itemView.findViewById(id);
            }
        }
        return null;
    }

    private File onlyFile(String folder) {
        File[] files = new File(root, folder).listFiles();
        // Exactly one file is expected, so a second download into the same folder fails the test.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void videoGoesToItsChosenCollectionThroughTheQueueAndReachesTheGallery() throws Exception {
        DownloadVideoActivity details = details();
        details.findViewById(ViewIds.tv_no_watermark).performClick();
        details.findViewById(ViewIds.tv_select_playlist).performClick();
        // The latest dialog is the collection chooser that the previous click opened.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((EditText) chooser.findViewById(ViewIds.txt_collection_name)).setText("Trips");
        chooser.findViewById(ViewIds.tv_create).performClick();
        // Lets the created collection reach the chooser's list; the next statement clicks adapter
        // position 1, which the collection column asserted below confirms is Trips.
        idle();
        ((RecyclerView) chooser.findViewById(ViewIds.rv_collection_list)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(ViewIds.card_parent).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();

        // The row is read right after the click, so queueing must happen synchronously on start.
        Cursor row = rows();
        assertTrue(row.moveToFirst());
        assertEquals("VIDEO", row.getString(0));
        assertTrue(row.getString(1).endsWith("/media/7101000000000000001/video.mp4"));
        assertEquals("Trips", row.getString(2));
        assertEquals("PENDING", row.getString(3));
        assertEquals("Video added to download queue", ShadowToast.getTextOfLatestToast());
        // A queued video closes the details screen.
        assertTrue(details.isFinishing());
        // MainActivity then switches to the Downloading tab at index 1.
        waitFor("the Downloading tab", () -> ((ViewPager) main.get().findViewById(ViewIds.viewPager)).getCurrentItem() == 1);
        waitFor("the gallery event", () -> !events.isEmpty());

        File video = onlyFile("VIDEO/Trips");
        assertTrue(video.getName().endsWith(".mp4"));
        // 6144 bytes must match the size served for this video, so the whole body was written.
        assertEquals(6144, video.length());
        assertEquals(video.getAbsolutePath(), ((VideoGalleryEvent) events.get(0)).values.getAsString("file_path"));
        // The row is deleted once the download finishes, so a finished queue has no rows.
        assertEquals(0, rows().getCount());
        // The finished row in the download list shows Completed and 100% on two lines.
        assertEquals("Completed\n100%", rowText(ViewIds.tv_completed).getText().toString());
        assertTrue(rowText(ViewIds.tv_speed).getText().toString().startsWith("Speed\n"));
        assertTrue(rowText(ViewIds.tv_downloaded_size).getText().toString().contains(" / "));
    }

    @Test
    public void musicIsQueuedAsAnMp3() throws Exception {
        DownloadVideoActivity details = details();
        details.findViewById(ViewIds.tv_mp3).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();

        Cursor row = rows();
        assertTrue(row.moveToFirst());
        assertEquals("MP3", row.getString(0));
        assertTrue(row.getString(1).endsWith("/media/7101000000000000001/music.mp3"));
        // With no collection chosen the row records default, which is also the folder name checked
        // below.
        assertEquals("default", row.getString(2));
        waitFor("the music event", () -> !events.isEmpty());
        File music = onlyFile("MP3/default");
        assertTrue(music.getName().endsWith(".mp3"));
        // 4096 bytes must match the served music file.
        assertEquals(4096, music.length());
    }

    @Test
    public void coverAndAvatarGoStraightToTheirFolders() throws Exception {
        DownloadVideoActivity details = details();
        details.findViewById(ViewIds.tv_thumbnail).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();
        // The cover download posts its gallery event by itself, so waiting for one event is
        // enough.
        waitFor("the cover", () -> events.size() == 1);
        assertEquals("Thumbnail Downloaded Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(1409, onlyFile("THUMBNAIL").length());

        details.findViewById(ViewIds.tv_profile_pic).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();
        waitFor("the avatar", () -> events.size() == 2);
        assertEquals("Profile Picture Downloaded Successfully..", ShadowToast.getTextOfLatestToast());
        // The name joins the user id jo.dancer and the name Jo Dancer, with the dot and the space
        // turned into underscores.
        assertEquals("jo_dancer_Jo_Dancer.jpg", onlyFile("PROFILE PIC").getName());
        // Neither image goes through the queue, so the table stays empty.
        assertEquals(0, rows().getCount());
    }

    @Test
    public void anEmptyLinkOnlyShowsItsToastAndScheduleStartsNothing() throws Exception {
        DownloadVideoActivity details = details();
        // An empty music URL makes the MP3 option stop at its toast.
        details.mData.musicUrl = "";
        details.findViewById(ViewIds.tv_mp3).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();
        assertEquals("Music Url not found, Please try after sometime", ShadowToast.getTextOfLatestToast());

        details.findViewById(ViewIds.tv_video).performClick();
        // Choosing schedule for a video makes start show the connection toast instead of queueing.
        details.findViewById(ViewIds.tv_download_schedule).performClick();
        details.findViewById(ViewIds.btn_start_download).performClick();
        idle();
        assertEquals("Connection is not available, Download will start on active connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().getCount());
        assertFalse(details.isFinishing());
        // A missing root shows that neither attempt created any folder.
        assertFalse(root.exists());
    }
}
