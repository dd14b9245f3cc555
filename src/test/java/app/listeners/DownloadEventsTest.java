/*
 * Robolectric test showing that the thumbnail and profile-picture download callbacks, built around
 * the download details activity, update the gallery on the main screen. It starts the stub
 * backend, opens the main screen and then builds DownloadVideoActivity for one post's URL,
 * checking that it is registered on the default EventBus while alive and unregistered after
 * destroy. Each callback is invoked by hand after a stub file is copied into place, and the
 * gallery's row counts are read after draining the main looper. The backend is stopped in finally,
 * so a failed assert does not leave it running.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewIds;
import app.downloader.DownloadError;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import stub.backend.BackendServer;
import testhost.MediaHost;

/** The details screen's download callbacks post events that reach the gallery on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class DownloadEventsTest {
    /**
     * This folder holds the stub backend's files for one post, and its cover and avatar are copied
     * into the gallery folders.
     */
    private static final String POST = "stubs/backend/posts/7101000000000000001/";

    /**
     * Creates dir, copies from into it under name and returns dir, so each callback gets the
     * folder and the file name separately; Files.copy throws if the target already exists.
     */
    private static String copy(String from, String dir, String name) throws Exception {
        new File(dir).mkdirs();
        Files.copy(new File(from).toPath(), new File(dir, name).toPath());
        return dir;
    }

    private static int rows(MainActivity main, int listId) {
        // Idling first makes sure rows posted to the main looper by delivered events are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) main.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void coverAndAvatarEventsReachTheGalleryWhileTheDetailsScreenIsRegistered() throws Exception {
        BackendServer backend = AppStarter.startBackend();
        try {
            ActivityController<MainActivity> mainScreen = AppStarter.openMainScreen();
            MainActivity main = mainScreen.get();
            Intent intent = new Intent(main, DownloadVideoActivity.class)
                    .putExtra("video_url", "https://www.tiktok.com/@jo.dancer/video/7101000000000000001");
            ActivityController<DownloadVideoActivity> controller = Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup();
            DownloadVideoActivity details = controller.get();
            assertTrue(EventBus.getDefault().isRegistered(details));
            String root = Environment.getExternalStorageDirectory() + "/" + main.getString(R.string.app_name);
            assertEquals(0, rows(main, ViewIds.rv_downloaded_thumbnails));
            assertEquals(0, rows(main, R.id.rv_downloaded_profiles));

            // A 404 error must show the failure toast and add no thumbnail row.
            new ThumbnailDownloadCallback(details, root + "/THUMBNAIL", "none.jpg").onError(new DownloadError(404, null));
            assertEquals("Error while downloading thumbnail.", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rows(main, ViewIds.rv_downloaded_thumbnails));

            // The file must already exist when onDownloadComplete runs, and the callback then
            // leads to exactly one thumbnail row.
            String covers = copy(POST + "cover.png", root + "/THUMBNAIL", "Sunset_dance_on_the_pier.jpg");
            new ThumbnailDownloadCallback(details, covers, "Sunset_dance_on_the_pier.jpg").onDownloadComplete();
            assertEquals("Thumbnail Downloaded Successfully..", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rows(main, ViewIds.rv_downloaded_thumbnails));

            String avatars = copy(POST + "avatar.jpg", root + "/PROFILE PIC", "jo_dancer_Jo_Dancer.jpg");
            new ProfilePictureDownloadCallback(details, avatars, "jo_dancer_Jo_Dancer.jpg").onDownloadComplete();
            assertEquals("Profile Picture Downloaded Successfully..", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rows(main, R.id.rv_downloaded_profiles));

            controller.pause().stop().destroy();
            // Destroying the details screen must take it off the EventBus.
            assertFalse(EventBus.getDefault().isRegistered(details));
            mainScreen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
