/*
 * Robolectric tests for the downloads gallery. Each test writes small files into the app's
 * external-storage folders with put, hosts a gallery fragment in a bare AppCompatActivity through
 * host, and then drives it by posting EventBus gallery events or clicking row and dialog buttons,
 * draining the main looper with idle. MediaHost.install runs before every test, and
 * MediaHost.Scanner shadows the media scanner, whose answers are handled on the UI thread, so most
 * checks come only after idle. The controller field holds the activity hosting the current
 * fragment. Tests that host several fragments in turn call tearDown between them, so each host
 * call starts from a fresh activity.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.ImagePreviewActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MusicPlayerActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import app.core.AppSettings;
import app.download.model.ProfileGalleryEvent;
import app.download.model.ThumbnailGalleryEvent;
import app.download.model.VideoGalleryEvent;
import app.download.model.MusicGalleryEvent;
import app.download.model.GalleryData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testhost.MediaHost;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class GalleryTest {
    /**
     * Set only by host, so it stays null in tests that build their own activity and close it
     * themselves.
     */
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test; any reflective exception it throws fails the test before
        // anything is hosted.
        MediaHost.install();
    }

    @After
    public void tearDown() {
        // Null when the test never called host, as in the MainActivity test, which closes its own
        // controller in a finally block.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A file under <external storage>/<app_name>/folder, dated the given second. */
    private File put(String folder, String name, long second) throws IOException {
        // The leading slash is harmless because File joins parent and child, so app name X, folder
        // VIDEO/default and name a.mp4 give <external>/X/VIDEO/default/a.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), "/" + appName() + "/" + folder + "/" + name);
        // mkdirs builds the whole chain, nested folders like VIDEO/trips included, and its result
        // is ignored because the folder may already exist from an earlier put.
        file.getParentFile().mkdirs();
        // The content is arbitrary, since the tests check only the file's existence, path and
        // date.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // second is in seconds and setLastModified takes milliseconds, so 2000 becomes 2,000,000;
        // the tests rely on this date to order rows, a larger second placing a file nearer the
        // top.
        file.setLastModified(second * 1000);
        return file;
    }

    private String appName() {
        // The app name from resources is the root folder under external storage that both the
        // gallery and the share assertions expect.
        return RuntimeEnvironment.getApplication().getString(R.string.app_name);
    }

    private <F extends Fragment> F host(F fragment) {
        // setup brings the activity to resumed and visible, so the fragment added next comes
        // straight up to resumed as well.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment synchronously, so its view exists on return, and idle then
        // runs the work queued during its creation, such as the first load of its list.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        // Robolectric's paused main looper leaves posted callbacks, such as the scanner's answers,
        // pending until this runs every task that is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a new file's event from another thread, as the scan callback does, while another screen
     * covers the fragment so its view is gone, then goes back.
     */
    private <F extends Fragment> F addWhileAway(F fragment, String folder, String name, String action,
            Function<ContentValues, Object> event) throws IOException, InterruptedException {
        // Replacing the content with an empty Fragment on the back stack destroys the hosted
        // fragment's view but keeps the fragment itself, which the assertNull below confirms.
        host(fragment);
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        assertNull(fragment.getView());
        ContentValues values = new ContentValues();
        values.put("action", action);
        // The date 2000 does not matter here, because each list holds only this one file.
        values.put("file_path", put(folder, name, 2000).getAbsolutePath());
        // The event is built and posted on a separate thread, and join ensures the post has
        // finished before idle drains whatever it queued on the main looper.
        Thread poster = new Thread(() -> EventBus.getDefault().post(event.apply(values)));
        poster.start();
        poster.join();
        idle();
        // Popping the back stack brings the fragment back and rebuilds its view, after which the
        // caller checks that the list holds the file posted while away.
        controller.get().getSupportFragmentManager().popBackStackImmediate();
        idle();
        return fragment;
    }

    /** Deletes the first row; the list changes only once the UI thread runs the scan's answer. */
    private static void deleteFirst(Fragment fragment, int list, List<GalleryData> items) {
        // before must still match right after the confirm click, which shows removal waits for the
        // main looper; after idle the list and the adapter must both shrink by one, for example
        // from 2 to 1.
        int before = items.size();
        row(fragment, list, 0, R.id.tv_delete).performClick();
        // The latest dialog is the confirmation opened by the delete tap, and btn_delete confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(before, items.size());
        idle();
        assertEquals(before - 1, items.size());
        assertEquals(before - 1, ((RecyclerView) fragment.getView().findViewById(list)).getAdapter().getItemCount());
    }

    private static List<String> titles(List<GalleryData> items) {
        List<String> titles = new ArrayList<>();
        for (GalleryData item : items) {
            // title is the file name without its extension, as the asserts show with new.mp4
            // becoming new.
            titles.add(item.title);
        }
        return titles;
    }

    private static View row(Fragment fragment, int list, int position, int button) {
        RecyclerView recyclerView = fragment.getView().findViewById(list);
        // findViewHolderForAdapterPosition gives null for rows that are not bound, so the tests
        // use position 0, which is laid out after host's idle.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
    }

    private static String tabText(TabLayout tabs, int index) {
        // The tabs use a custom view, so the label and its colour are read from its tabTextView
        // rather than from the TabLayout's own text.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tabTextView)).getText().toString();
    }

    private static int tabColour(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tabTextView)).getCurrentTextColor();
    }

    @Test
    public void fourSubTabsListTheirFoldersNewestFirst() throws IOException {
        // The files span five folders: both subfolders of VIDEO count under Videos, while the file
        // under elsewhere belongs to no tab.
        put("VIDEO/default", "old.mp4", 1000);
        put("VIDEO/trips", "new.mp4", 3000);
        put("MP3/default", "song.mp3", 2000);
        put("THUMBNAIL", "cover.jpg", 1500);
        put("THUMBNAIL", "later_cover.jpg", 2500);
        put("PROFILE PIC", "12_user.jpg", 1800);
        // This file is the newest of all at 4000, but it lies outside the gallery's folders, so it
        // must appear in no list.
        put("elsewhere", "stray.mp4", 4000);

        DownloadedResourcesFragment gallery = host(new DownloadedResourcesFragment());
        TabLayout tabs = gallery.getView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("Videos", "Music", "Thumbnails", "Profile Pics"),
                Arrays.asList(tabText(tabs, 0), tabText(tabs, 1), tabText(tabs, 2), tabText(tabs, 3)));
        // The selected tab's text is yellow, and tab 0 starts selected while tab 2 does not.
        int yellow = ContextCompat.getColor(gallery.getContext(), R.color.yellow);
        assertEquals(yellow, tabColour(tabs, 0));
        assertNotEquals(yellow, tabColour(tabs, 2));

        // adapter.getItem(n) gives the sub-tab fragment at page n, and each one's list is compared
        // in order, newest first, for example new at 3000 before old at 1000.
        assertEquals(Arrays.asList("new", "old"), titles(((DownloadedVideosFragment) gallery.adapter.getItem(0)).videos));
        assertEquals(Arrays.asList("song"), titles(((DownloadedMusicFragment) gallery.adapter.getItem(1)).musicList));
        assertEquals(Arrays.asList("later_cover", "cover"), titles(((ThumbnailsFragment) gallery.adapter.getItem(2)).items));
        assertEquals(Arrays.asList("12_user"), titles(((DownloadedProfilesFragment) gallery.adapter.getItem(3)).profileList));

        ((androidx.viewpager.widget.ViewPager) gallery.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Moving the pager to page 2 must move the yellow highlight from tab 0 to tab 2.
        idle();
        assertEquals(yellow, tabColour(tabs, 2));
        assertNotEquals(yellow, tabColour(tabs, 0));
    }

    @Test
    public void emptyFolderShowsEmptyStateAndNewDownloadsGoOnTop() throws IOException {
        DownloadedVideosFragment videos = host(new DownloadedVideosFragment());
        View empty = videos.getView().findViewById(R.id.ll_empty_list);
        View list = videos.getView().findViewById(R.id.rv_downloaded_videos);
        // With no files present, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        for (String name : new String[] {"first.mp4", "second.mp4"}) {
            // first gets 1000 and second gets 2000, so second, which is posted last and is newer,
            // must end up on top.
            File file = put("VIDEO/default", name, name.startsWith("first") ? 1000 : 2000);
            ContentValues values = new ContentValues();
            values.put("action", "new_video_added");
            values.put("file_path", file.getAbsolutePath());
            EventBus.getDefault().post(new VideoGalleryEvent(values));
            // Idling after each post lets any UI work from that event run before the next file is
            // added.
            idle();
        }
        assertEquals(Arrays.asList("second", "first"), titles(videos.videos));
        assertEquals(2, videos.videoAdapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // This reads the bound row, not just the data list, so the adapter must have been told the
        // new item is at the top.
        assertEquals("second", ((TextView) row(videos, R.id.rv_downloaded_videos, 0, R.id.tv_title)).getText().toString());
    }

    @Test
    public void emptyStateTapShowsTheDownloadTab() {
        // The agreement preference and the storage permissions are set before MainActivity is
        // built, so its setup starts with both in place.
        AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            ViewPager pager = main.get().findViewById(R.id.viewPager);
            // Page 2 of the main pager holds the gallery, and selecting it first makes its sub-tab
            // fragments and their views exist.
            pager.setCurrentItem(2);
            idle();
            DownloadedResourcesFragment gallery = (DownloadedResourcesFragment) main.get().pagerAdapter.getItem(2);
            for (int page = 0; page < 4; page++) {
                // Each pass returns to page 2 because the previous tap moved the pager to page 0.
                pager.setCurrentItem(2);
                Fragment tab = gallery.adapter.getItem(page);
                tab.getView().findViewById(R.id.ll_empty_list).performClick();
                // idleFor moves the clock 400 ms forward, so tasks delayed by up to that time also
                // run, which a plain idle would not do.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                // A tap on any sub-tab's empty view must land the main pager on page 0, and the
                // message names the sub-tab that failed.
                assertEquals("sub-tab " + page, 0, pager.getCurrentItem());
            }
        } finally {
            // close runs in finally so a failed assert does not leave the activity alive.
            main.close();
        }
    }

    @Test
    public void eachKindAddsItsNewFileAtTheTop() throws IOException {
        // An older file in each folder gives the new file a position to be checked against.
        put("MP3/default", "old.mp3", 1000);
        put("THUMBNAIL", "old.jpg", 1000);
        put("PROFILE PIC", "old.jpg", 1000);
        DownloadedMusicFragment music = host(new DownloadedMusicFragment());
        ContentValues values = new ContentValues();
        values.put("action", "new_music_added");
        values.put("file_path", put("MP3/default", "new.mp3", 2000).getAbsolutePath());
        EventBus.getDefault().post(new MusicGalleryEvent(values));
        idle();
        assertEquals(Arrays.asList("new", "old"), titles(music.musicList));
        // Tearing down between fragments means the next host call starts with a fresh activity.
        tearDown();

        ThumbnailsFragment thumbnails = host(new ThumbnailsFragment());
        values = new ContentValues();
        values.put("action", "new_thumbnail_added");
        values.put("file_path", put("THUMBNAIL", "new.jpg", 2000).getAbsolutePath());
        EventBus.getDefault().post(new ThumbnailGalleryEvent(values));
        idle();
        assertEquals(Arrays.asList("new", "old"), titles(thumbnails.items));
        tearDown();

        DownloadedProfilesFragment profiles = host(new DownloadedProfilesFragment());
        values = new ContentValues();
        values.put("action", "new_profile_added");
        values.put("file_path", put("PROFILE PIC", "new.jpg", 2000).getAbsolutePath());
        EventBus.getDefault().post(new ProfileGalleryEvent(values));
        idle();
        assertEquals(Arrays.asList("new", "old"), titles(profiles.profileList));
        // The adapter count must also match the data list, not just the list order.
        assertEquals(2, profiles.adapter.getItemCount());
    }

    @Test
    public void deleteAsksThenDeletesFileAndRow() throws IOException {
        File older = put("VIDEO/default", "older.mp4", 1000);
        File newer = put("VIDEO/default", "newer.mp4", 2000);
        DownloadedVideosFragment videos = host(new DownloadedVideosFragment());

        row(videos, R.id.rv_downloaded_videos, 0, R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(newer.exists());
        dialog.findViewById(R.id.btn_delete).performClick();
        // The list still has two entries right after confirming, because the row goes only when
        // the scan's answer runs on the main looper.
        assertEquals(2, videos.videos.size());
        idle();

        // Only the top row's file, newer, is removed, while older stays both on disk and in the
        // list.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(Arrays.asList("older"), titles(videos.videos));
        assertEquals(1, videos.videoAdapter.getItemCount());
    }

    @Test
    public void cancelKeepsFileAndRow() throws IOException {
        File song = put("MP3/default", "song.mp3", 1000);
        DownloadedMusicFragment music = host(new DownloadedMusicFragment());

        row(music, R.id.rv_downloaded_music, 0, R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();

        // Cancel closes the dialog and leaves both the file and its row in place.
        assertFalse(dialog.isShowing());
        assertTrue(song.exists());
        assertEquals(1, music.adapter.getItemCount());
    }

    @Test
    public void lastDeletedRowBringsBackTheEmptyState() throws IOException {
        File picture = put("PROFILE PIC", "1_me.jpg", 1000);
        DownloadedProfilesFragment profiles = host(new DownloadedProfilesFragment());
        // With a single file, deleting it empties the list, which must show the empty view again.
        deleteFirst(profiles, R.id.rv_downloaded_profiles, profiles.profileList);
        assertFalse(picture.exists());
        assertEquals(View.VISIBLE, profiles.getView().findViewById(R.id.ll_empty_list).getVisibility());
    }

    @Test
    public void musicAndThumbnailDeletesChangeTheirListsOnTheUiThread() throws IOException {
        File song = put("MP3/default", "song.mp3", 1000);
        // older at 500 sits below song at 1000, so deleteFirst removes song.
        put("MP3/default", "older.mp3", 500);
        DownloadedMusicFragment music = host(new DownloadedMusicFragment());
        deleteFirst(music, R.id.rv_downloaded_music, music.musicList);
        assertFalse(song.exists());
        assertEquals(Arrays.asList("older"), titles(music.musicList));
        tearDown();

        File cover = put("THUMBNAIL", "cover.jpg", 1000);
        ThumbnailsFragment thumbnails = host(new ThumbnailsFragment());
        deleteFirst(thumbnails, R.id.rv_downloaded_thumbnails, thumbnails.items);
        assertFalse(cover.exists());
        assertEquals(View.VISIBLE, thumbnails.getView().findViewById(R.id.ll_empty_list).getVisibility());
    }

    @Test
    public void newFilesWhileTheViewIsGoneShowWhenItComesBack() throws Exception {
        // Each kind is checked in turn with a teardown between them, and each list must hold
        // exactly the file posted while its view was gone.
        assertEquals(Arrays.asList("clip"), titles(addWhileAway(new DownloadedVideosFragment(), "VIDEO/default",
                "clip.mp4", "new_video_added", VideoGalleryEvent::new).videos));
        tearDown();
        assertEquals(Arrays.asList("song"), titles(addWhileAway(new DownloadedMusicFragment(), "MP3/default",
                "song.mp3", "new_music_added", MusicGalleryEvent::new).musicList));
        tearDown();
        assertEquals(Arrays.asList("cover"), titles(addWhileAway(new ThumbnailsFragment(), "THUMBNAIL",
                "cover.jpg", "new_thumbnail_added", ThumbnailGalleryEvent::new).items));
        tearDown();
        assertEquals(Arrays.asList("1_me"), titles(addWhileAway(new DownloadedProfilesFragment(), "PROFILE PIC",
                "1_me.jpg", "new_profile_added", ProfileGalleryEvent::new).profileList));
    }

    @Test
    public void everyMediaStoreCursorIsClosedAlsoWhenNothingMatches() {
        // Clearing CURSORS first makes the count below cover only this test.
        MediaHost.CURSORS.clear();
        DownloadedResourcesFragment gallery = host(new DownloadedResourcesFragment());
        ((ViewPager) gallery.getView().findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        // This path sits under the app folder but no file exists there, so every lookup the events
        // cause matches nothing.
        String missing = new File(Environment.getExternalStorageDirectory(), appName() + "/none").getAbsolutePath();
        String[] actions = {"new_video_added", "new_music_added", "new_thumbnail_added"};
        for (String action : actions) {
            ContentValues values = new ContentValues();
            values.put("action", action);
            values.put("file_path", missing);
            // The event type is chosen from the words in the action: video, then music, and
            // otherwise thumbnail.
            EventBus.getDefault().post(action.contains("video") ? new VideoGalleryEvent(values)
                    : action.contains("music") ? new MusicGalleryEvent(values) : new ThumbnailGalleryEvent(values));
        }
        idle();
        // The exact count fails the test if a query is added or skipped, and every cursor must be
        // closed even though none found a row.
        assertEquals(7, MediaHost.CURSORS.size());
        for (android.database.Cursor cursor : MediaHost.CURSORS) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void shareOffersTheFileThroughTheContentUri() throws IOException {
        put("VIDEO/default", "clip.mp4", 1000);
        DownloadedVideosFragment videos = host(new DownloadedVideosFragment());
        row(videos, R.id.rv_downloaded_videos, 0, R.id.tv_share).performClick();

        // The share tap starts a chooser whose EXTRA_INTENT wraps the actual ACTION_SEND intent.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered as a content URI from the app's provider, and its path still ends
        // with the app folder, subfolders and file name.
        assertEquals("content", uri.getScheme());
        assertEquals("com.selravia.videodownload.videodownloaderfortiktok.nowatermark.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + appName() + "/VIDEO/default/clip.mp4"));
        // The shared text must end with id= followed by the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + controller.get().getPackageName()));
    }

    @Test
    public void playAndViewOpenTheirPlayers() throws IOException {
        File clip = put("VIDEO/default", "clip.mp4", 1000);
        File song = put("MP3/default", "song.mp3", 1000);
        File cover = put("THUMBNAIL", "cover.jpg", 1000);

        DownloadedVideosFragment videos = host(new DownloadedVideosFragment());
        row(videos, R.id.rv_downloaded_videos, 0, R.id.tv_play).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Each player gets the file's absolute path under its own extra: video_path here, then
        // music_path and image_path.
        assertEquals(clip.getAbsolutePath(), intent.getStringExtra("video_path"));
        tearDown();

        DownloadedMusicFragment music = host(new DownloadedMusicFragment());
        row(music, R.id.rv_downloaded_music, 0, R.id.tv_play).performClick();
        intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), intent.getStringExtra("music_path"));
        tearDown();

        ThumbnailsFragment thumbnails = host(new ThumbnailsFragment());
        row(thumbnails, R.id.rv_downloaded_thumbnails, 0, R.id.tv_view).performClick();
        intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cover.getAbsolutePath(), intent.getStringExtra("image_path"));
    }
}
