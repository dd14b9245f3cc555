/*
 * Drives the video player, music player and image preview under Robolectric. Each test writes a
 * small file under external storage and opens the activity with that file's absolute path as an
 * intent extra. It then advances the main looper's clock to check timed behaviour such as the
 * title bar fade and the elapsed-time label. Taps are sent as down/up touch pairs, and playback is
 * judged through Robolectric's shadows of VideoView and MediaPlayer, not real decoding.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Puts the file in a "Saver" folder of external storage and creates its parent folders first.
     * The content is three arbitrary bytes, not real media, so a test that needs a decodable file
     * has to overwrite it.
     */
    private static File file(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Saver/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /**
     * Runs the activity through create, start and resume to visible before returning the
     * controller.
     */
    private static <A extends Activity> ActivityController<A> open(Class<A> type, String extra, File file) {
        Intent intent = new Intent().putExtra(extra, file.getAbsolutePath());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Moves the main looper's clock forward by the given milliseconds and runs every task due by
     * then, so delayed posts and animations inside that window fire.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends a down at (5, 5) and an up 50 ms later at the same point, well under the long-press
     * timeout, so listeners see a tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Assumes the id names a TextView in the current layout. An absent id ends in a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoPlayerPlaysShowsNameAndFadesTheTitleBar() throws IOException {
        File clip = file("VIDEO/default/clip.mp4");
        ActivityController<VideoPlayerActivity> controller = open(VideoPlayerActivity.class, "video_path", clip);
        VideoPlayerActivity activity = controller.get();
        VideoView video = activity.findViewById(R.id.videoPlayer);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(clip.getAbsolutePath(), shadowVideo.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        assertEquals("clip.mp4", text(activity, R.id.tv_title));

        // After 400 ms the bar is fully shown. By 2600 ms in total it has hidden itself, and the
        // activity's flag agrees.
        View titleBar = activity.findViewById(R.id.ll_video_titlebar);
        pass(400);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(1f, titleBar.getAlpha(), 0.01f);
        pass(2200);
        assertEquals(View.GONE, titleBar.getVisibility());
        assertFalse(activity.titleBarVisible);

        // Each tap flips the bar's state, and 400 ms is enough for the change to settle.
        tap(video);
        pass(400);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertTrue(activity.titleBarVisible);
        tap(video);
        pass(400);
        assertEquals(View.GONE, titleBar.getVisibility());

        // Playback starts again at its end.
        video.pause();
        // Pausing first means the START state checked afterwards can only come from the completion
        // listener restarting playback.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPlayerPlaysShowsNamesAndTimeAndFollowsTheScreen() throws IOException {
        File song = file("MP3/default/song.mp3");
        // Every data source reports a 180,000 ms (three-minute) length, so the 65.5 s advanced
        // below stays inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ActivityController<MusicPlayerActivity> controller = open(MusicPlayerActivity.class, "music_path", song);
        MusicPlayerActivity activity = controller.get();
        assertEquals("song.mp3", text(activity, R.id.tv_title));
        assertEquals("song.mp3", text(activity, R.id.tv_album_name));
        assertEquals(song.getAbsolutePath(), shadowOf(activity.mediaPlayer).getSourceUri().getPath());
        assertTrue(activity.mediaPlayer.isPlaying());

        // After 65,500 ms the label reads "1:05": 65 whole seconds is one minute and five seconds,
        // and the half second is dropped.
        pass(65_500);
        assertEquals("1:05", text(activity, R.id.tv_time));

        // The label stays at "1:05" through ten more seconds while paused, which shows the
        // progress updates stop along with playback.
        controller.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        pass(10_000);
        assertEquals("1:05", text(activity, R.id.tv_time));
        controller.resume();
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // The player is captured before destroy so that its state can still be read afterwards.
        // Release must leave it in END with no progress runnable still queued.
        MediaPlayer player = activity.mediaPlayer;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(activity.handler.hasCallbacks(activity.progressRunnable));
    }

    @Test
    public void musicPlayerClosesWithAMessageOnAFileItCannotRead() throws IOException {
        File broken = file("MP3/default/broken.mp3");
        // Registers the failure for exactly the data source built from the file's uri, so setting
        // that source throws. The activity must then finish and show the toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(broken)), new IOException("unreadable"));
        MusicPlayerActivity activity = open(MusicPlayerActivity.class, "music_path", broken).get();
        assertTrue(activity.isFinishing());
        assertEquals("Unable to play this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePreviewShowsImageAndNameAndTapTogglesTheTitleBar() throws IOException {
        File picture = file("THUMBNAIL/cover.png");
        // Replaces the placeholder bytes with a real 8×8 PNG so the ImageView gets a drawable.
        // NATIVE graphics mode lets Bitmap encode and decode for real.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ImagePreviewActivity> controller = open(ImagePreviewActivity.class, "image_path", picture);
        ImagePreviewActivity activity = controller.get();
        assertEquals("cover.png", text(activity, R.id.tv_title));
        ImageView image = activity.findViewById(R.id.iv_preview);
        assertNotNull(image.getDrawable());

        View titleBar = activity.findViewById(R.id.ll_image_titlebar);
        // The bar starts shown. Each tap toggles it, with 800 ms allowed for the change.
        assertTrue(activity.titleBarVisible);
        tap(image);
        pass(800);
        assertFalse(activity.titleBarVisible);
        assertEquals(View.GONE, titleBar.getVisibility());
        tap(image);
        pass(800);
        assertTrue(activity.titleBarVisible);
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
