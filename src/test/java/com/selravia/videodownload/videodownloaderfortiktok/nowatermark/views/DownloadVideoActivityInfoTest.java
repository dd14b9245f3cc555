/*
 * Checks how DownloadVideoActivity loads a link's details from the URL in the app.api.baseUrl
 * system property, and how its start button behaves in each load state. A reachable BackendServer
 * fills the text fields, the no-watermark video URL and both images. A port with nothing listening
 * ends in FAILED with a toast. A server that never answers leaves the screen LOADING: start then
 * asks the user to wait, and destroying the screen cancels the request. NATIVE graphics mode gives
 * the bitmaps real pixels, so their alpha can be checked.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.core.ViewIds;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadVideoActivityInfoTest {
    /**
     * The backend knows this link, so its details resolve.
     */
    private static final String KNOWN_LINK = "https://www.tiktok.com/@jo.dancer/video/7101000000000000001";
    private BackendServer backend;

    @After
    public void tearDown() {
        // Clearing the property keeps the next test from reaching a stopped or closed server.
        System.clearProperty("app.api.baseUrl");
        // Only the first test starts a backend, hence the null check.
        if (backend != null) backend.stop();
    }

    private static ActivityController<DownloadVideoActivity> open(String baseUrl) {
        // Must be set before setup(), because the request starts while the activity is being
        // created.
        System.setProperty("app.api.baseUrl", baseUrl);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadVideoActivity.class)
                .putExtra("video_url", KNOWN_LINK);
        return Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of a 25 ms sleep, about 10 s; the sleep lets the network thread finish,
        // and the idle runs the result it posted to the main looper.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition never held within those rounds.
        assertTrue(condition.getAsBoolean());
    }

    private static String text(DownloadVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(Drawable drawable) {
        // Assumes the image view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void knownLinkShowsTheVideoDetails() throws Exception {
        backend = BackendServer.start(0, new File("stubs/backend"));
        DownloadVideoActivity activity = open(backend.baseUrl()).get();
        ImageView cover = activity.findViewById(ViewIds.iv_preview);
        ImageView avatar = activity.findViewById(ViewIds.iv_profile_picture);
        // Images load apart from the text, so both drawables are awaited as well as LOADED.
        await(() -> activity.loadState == DownloadVideoActivity.LoadState.LOADED
                && cover.getDrawable() != null && avatar.getDrawable() != null);

        assertEquals("jo.dancer", text(activity, ViewIds.tv_user_id));
        assertEquals("Jo Dancer", text(activity, ViewIds.tv_username));
        assertEquals("Sunset dance on the pier", text(activity, ViewIds.tv_title));
        assertEquals("♫♫♫ original sound - Jo Dancer", text(activity, ViewIds.tv_music_name));
        assertEquals("1.2k", text(activity, ViewIds.tv_heart));
        assertEquals("999", text(activity, ViewIds.tv_comments));
        assertEquals("45.7k", text(activity, ViewIds.tv_video_view));
        assertEquals("12", text(activity, ViewIds.tv_share_count));
        // The progress overlay is hidden once loading ends.
        assertEquals(View.GONE, activity.findViewById(ViewIds.rl_progress).getVisibility());
        // The video URL sits under the server's own base URL, which lets DownloadJobsTest fetch
        // the file from the same server.
        assertEquals(backend.baseUrl() + "media/7101000000000000001/video.mp4", activity.mData.noWatermarkUrl);

        // The cover is the post's opaque picture; the avatar is cut to a circle, so its corners
        // are transparent and its middle is not.
        Bitmap coverBitmap = bitmap(cover.getDrawable());
        // Shifting an ARGB pixel right by 24 keeps only its alpha: 255 is opaque and 0 is
        // transparent.
        assertEquals(255, coverBitmap.getPixel(0, 0) >>> 24);
        Bitmap avatarBitmap = bitmap(avatar.getDrawable());
        assertEquals(0, avatarBitmap.getPixel(0, 0) >>> 24);
        assertEquals(255, avatarBitmap.getPixel(avatarBitmap.getWidth() / 2, avatarBitmap.getHeight() / 2) >>> 24);
    }

    @Test
    public void unreachableServerFailsAndStartShowsTheFailure() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        DownloadVideoActivity activity = open("http://127.0.0.1:" + closedPort + "/").get();
        await(() -> activity.loadState == DownloadVideoActivity.LoadState.FAILED);
        // A load failure and a later start press show two different messages.
        assertEquals("Failed to get video information, Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(ViewIds.rl_progress).getVisibility());

        activity.findViewById(ViewIds.btn_start_download).performClick();
        assertEquals("Failed to get Video Info, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWhileLoadingAsksToWait() throws Exception {
        // Accepts connections but never answers, so the request stays open.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            // The backlog of 10 lets the connection be queued even though accept() is never
            // called, so no reply comes and loadState stays LOADING.
            ActivityController<DownloadVideoActivity> controller = open("http://127.0.0.1:" + silent.getLocalPort() + "/");
            DownloadVideoActivity activity = controller.get();
            // Pressing start mid-load only shows the wait message.
            activity.findViewById(ViewIds.btn_start_download).performClick();
            assertEquals(DownloadVideoActivity.LoadState.LOADING, activity.loadState);
            assertEquals("Getting Video Information, Please Wait.", ShadowToast.getTextOfLatestToast());

            // Running the lifecycle down to destroy must cancel the pending call that getInfoCall
            // exposes.
            controller.pause().stop().destroy();
            assertTrue(activity.getInfoCall().isCanceled());
        }
    }
}
