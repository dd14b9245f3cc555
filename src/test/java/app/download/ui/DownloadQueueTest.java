/*
 * Runs DownloadManagerFragment, the Downloading tab, in a plain FragmentActivity, with rows
 * inserted straight into DownloadDatabase and a local HttpServer serving the files. /clip.mp4
 * sends half the body, then trickles one byte about every 20 ms until gate opens, so a download
 * stays running long enough to pause, cancel or scroll. /flaky.mp3 fails once and then succeeds,
 * and any other path gets the server's 404. Tests read both the rows' views and the _status
 * column, polling with the main looper idled between checks.
 */
package app.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import app.download.adapter.DownloadAdapter;
import app.download.model.DownloadQueueEvent;
import app.download.storage.DownloadDatabase;
import testhost.MediaHost;

/** The Downloading tab's rows and buttons, against a local server that can hold a download half way. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class DownloadQueueTest {
    /**
     * BODY is 4 × 16384 = 65536 bytes, shown as 66 kB since 65536 bytes is 65.5 kB in decimal
     * units.
     */
    private static final int HALF = 16384;
    private static final byte[] BODY = new byte[4 * HALF];

    static {
        // The values vary along the body, so a resumed file with bytes at the wrong offset fails
        // assertArrayEquals instead of matching by chance.
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i % 251);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled from server threads and read from the test thread, hence the copy-on-write list. Each
     * entry is a request's Range header, or "null" when it had none, because String.valueOf prints
     * a null that way.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Opened once, by the cancel test or by tearDown; until then every /clip.mp4 request starting
     * at 0 stalls after the first half.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Counts /flaky.mp3 requests, so only the first is refused.
     */
    private final AtomicInteger flakyCalls = new AtomicInteger();
    /**
     * Collects EventBus reports of exceptions thrown inside subscribers; one test requires it to
     * stay empty.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();
    private HttpServer server;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private DownloadDatabase db;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The whole body, or from a "Range: bytes=N-" on; a fresh request slows to a byte at a time half way until the gate opens.
        server.createContext("/clip.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Strips every non-digit, so "bytes=32768-" gives 32768 and a missing header gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // 200 for the whole body, 206 for a ranged request, each with the remaining length;
            // from 32768 that is 65536 − 32768 = 32768 bytes.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only a request starting at 0 stalls; a resumed request is sent straight through,
                // even with the gate closed.
                if (from == 0) {
                    out.write(BODY, 0, HALF);
                    // Each pass waits up to 20 ms for the gate, then flushes and sends one more
                    // byte, so progress keeps creeping while the gate is shut. from always names
                    // the next byte to send.
                    for (from = HALF; !gate.await(20, TimeUnit.MILLISECONDS); from++) {
                        out.flush();
                        out.write(BODY[from]);
                    }
                }
                // Sends the rest from wherever the trickle stopped, or from the requested offset.
                out.write(BODY, from, BODY.length - from);
            } catch (IOException | InterruptedException ignored) {
                // the client went away
            }
        });
        // Refused the first time, served after.
        server.createContext("/flaky.mp3", exchange -> {
            // getAndIncrement returns the old count, so only the very first call sees 0.
            boolean first = flakyCalls.getAndIncrement() == 0;
            // A length of -1 means no response body; the retry gets HALF bytes with a matching
            // length.
            exchange.sendResponseHeaders(first ? 404 : 200, first ? -1 : HALF);
            if (!first) exchange.getResponseBody().write(BODY, 0, HALF);
            // Closing the exchange ends the response; the /clip.mp4 handler does the same by
            // closing its response stream.
            exchange.close();
        });
        // A cached pool lets a stalled /clip.mp4 response and other requests be served at once;
        // without an executor, exchanges run one at a time on the dispatcher thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        db = new DownloadDatabase(app);
        // visible() attaches the window so the tab's RecyclerView is laid out and rows get view
        // holders.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        activity = controller.get();
        // Registering enables onFailure; tearDown unregisters first.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.close();
        // Releases any /clip.mp4 handler still waiting on the gate, so it stops trickling and
        // returns before the server stops.
        gate.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns the new row's _id, which status() and the assertions use.
     */
    private int insert(String name, String type, String path, String network, String status) {
        return db.insertRecord(values(name, type, path, network, status));
    }

    private ContentValues values(String name, String type, String path, String network, String status) {
        ContentValues values = new ContentValues();
        // Every row goes to the default collection, which file() mirrors in the expected path.
        values.put("_download_id", -1);
        values.put("_video_name", name);
        values.put("_type", type);
        values.put("_url", url(path));
        values.put("_collection_name", "default");
        // The tests use ANY or WIFI here; a WIFI row waits with the network panel instead of
        // downloading.
        values.put("_connection_type", network);
        values.put("_status", status);
        return values;
    }

    private String status(int id) {
        android.database.Cursor cursor = db.getReadableDatabase().rawQuery("SELECT _status FROM tbl_download_stack_master WHERE _id=?", new String[] {String.valueOf(id)});
        // Null once the row is gone, which tests use to see that a finished or removed download's
        // record was deleted.
        return cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    /** Opens the tab as a new fragment, as reopening it does. */
    private DownloadManagerFragment openTab() {
        DownloadManagerFragment fragment = new DownloadManagerFragment();
        // commitNow attaches the fragment synchronously, replacing any previous tab, so its views
        // exist on return.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static DownloadAdapter.DownloadViewHolder row(DownloadManagerFragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(ViewIds.rv_download_list);
        // Null when no holder is bound at that position, e.g. a row scrolled out of view.
        return (DownloadAdapter.DownloadViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String message(DownloadAdapter.DownloadViewHolder holder) {
        return text(holder, ViewIds.tv_message);
    }

    private static String text(DownloadAdapter.DownloadViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Bytes from a shown size such as "Speed\n2.1 MBPS" or "Completed\n16 kB / 66 kB". */
    private static double bytes(String text) {
        // Takes the second line and splits on ordinary or no-break spaces, so "Completed\n16 kB /
        // 66 kB" yields 16 and kB, and only the first size counts.
        String[] parts = text.split("\n")[1].split("[\\s\\u00a0]+");
        String unit = parts[1];
        // Units are decimal: "2.1 MBPS" gives 2.1 × 1e6 = 2,100,000, and a unit starting with none
        // of k, M or G, such as B, multiplies by 1.
        return Double.parseDouble(parts[0]) * (unit.startsWith("k") ? 1e3 : unit.startsWith("M") ? 1e6 : unit.startsWith("G") ? 1e9 : 1);
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms, running posted and delayed UI work such as
        // progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms idle and a 10 ms sleep: about 5 s of real sleep and 10 s
        // of looper time. The condition is checked after idling, so UI work posted by the download
        // is applied first.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private File file(String type, String name) {
        // Expected path is external storage, then app name, type, default and the file name; the
        // tests expect "clip one" stored as clip_one.mp4.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + type + "/default/" + name);
    }

    @Test
    public void pauseIsSavedSurvivesReopeningAndResumeContinuesFromTheBytesOnDisk() throws Exception {
        int id = insert("clip one", "VIDEO", "/clip.mp4", "ANY", "PENDING");
        // Taken before the tab opens, so the average computed below can only be lower than the
        // true rate.
        long opened = System.currentTimeMillis();
        DownloadManagerFragment tab = openTab();
        waitFor("progress", () -> ((TextView) row(tab, 0).itemView.findViewById(ViewIds.tv_completed)).getText().toString().startsWith("Completed\n"));
        // Bytes per second: at least what has arrived, over all the time since the tab opened.
        double arrivedPerSecond = bytes(text(row(tab, 0), ViewIds.tv_downloaded_size)) * 1000 / Math.max(1, System.currentTimeMillis() - opened);
        // The shown speed must be at least half that average: 16 kB arrived after 2000 ms averages
        // 8000 B/s, so the row must show 4 kB/s or more.
        assertTrue(text(row(tab, 0), ViewIds.tv_speed), bytes(text(row(tab, 0), ViewIds.tv_speed)) >= arrivedPerSecond / 2);

        // secondButton acts as Pause while the download runs.
        row(tab, 0).secondButton.performClick();
        waitFor("the pause", () -> message(row(tab, 0)).equals("Download paused"));
        // The pause is stored, not just shown, and the reopened tab below depends on that.
        assertEquals("PAUSED", status(id));
        assertEquals("Resume", row(tab, 0).secondButton.getText().toString());

        // A new fragment has only the stored state to go on, yet must show the row as paused.
        DownloadManagerFragment reopened = openTab();
        assertEquals("Download paused", message(row(reopened, 0)));
        row(reopened, 0).secondButton.performClick();
        // RUNNING is stored before the click returns, on the main thread.
        assertEquals("RUNNING", status(id));
        File done = file("VIDEO", "clip_one.mp4");
        waitFor("the file", done::exists);
        // The full body must match: the bytes from before the pause plus the ranged remainder.
        assertArrayEquals(BODY, Files.readAllBytes(done.toPath()));
        // Exactly two requests: the first download and one resume.
        assertEquals(2, ranges.size());
        // The resume asks for an open range from a nonzero offset, so it continues from the bytes
        // on disk rather than starting over.
        assertTrue(ranges.get(1), ranges.get(1).matches("bytes=[1-9]\\d*-"));
        // After completion the record is deleted from the table.
        waitFor("the record to go", () -> status(id) == null);
    }

    @Test
    public void cancelStopsAndStartBeginsAgainThenPlayOpensThePlayer() throws Exception {
        int id = insert("clip two", "VIDEO", "/clip.mp4", "ANY", "PENDING");
        DownloadManagerFragment tab = openTab();
        // Any progress text means the download has started; with the gate closed it is stuck in
        // the trickle.
        waitFor("progress", () -> ((TextView) row(tab, 0).itemView.findViewById(ViewIds.tv_completed)).getText().length() > 0);

        assertEquals("Cancel", row(tab, 0).firstButton.getText().toString());
        // firstButton acts as Cancel while running.
        row(tab, 0).firstButton.performClick();
        waitFor("the cancel", () -> message(row(tab, 0)).equals("Download canceled"));
        assertEquals("CANCELED", status(id));
        // Cancel removes the partial file, kept as the final path plus .temp.
        assertFalse(new File(file("VIDEO", "clip_two.mp4") + ".temp").exists());

        // Opened before restarting, so the new download is not held in the trickle and can finish.
        gate.countDown();
        // A canceled row offers Start on secondButton.
        assertEquals("Start", row(tab, 0).secondButton.getText().toString());
        row(tab, 0).secondButton.performClick();
        waitFor("completion", () -> "Play".contentEquals(row(tab, 0).secondButton.getText()));
        // Neither request had a Range header, so Start begins again from byte 0 instead of
        // resuming.
        assertEquals("[null, null]", ranges.toString());
        // A finished row offers Share on firstButton and Play on secondButton.
        assertEquals("Share", row(tab, 0).firstButton.getText().toString());
        assertEquals(BODY.length, file("VIDEO", "clip_two.mp4").length());

        // Play starts VideoPlayerActivity with the finished file's path in video_path.
        row(tab, 0).secondButton.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(file("VIDEO", "clip_two.mp4").getAbsolutePath(), player.getStringExtra("video_path"));
    }

    @Test
    public void aFailedRowOffersRetryAndRemove() throws Exception {
        // /missing.mp4 has no server context, so every request for it gets 404.
        int failed = insert("lost", "VIDEO", "/missing.mp4", "ANY", "PENDING");
        // The MP3 type puts the file under the MP3 folder, as file("MP3", ...) expects.
        int flaky = insert("song", "MP3", "/flaky.mp3", "ANY", "PENDING");
        DownloadManagerFragment tab = openTab();
        // Both fail on their first try: one always, the other because only the flaky handler's
        // first request is refused.
        waitFor("two failures", () -> "FAILED".equals(status(failed)) && "FAILED".equals(status(flaky)));
        // Row 1 is the song, so rows follow insertion order; a failed row offers Remove and Retry.
        assertEquals("Remove", row(tab, 1).firstButton.getText().toString());
        assertEquals("Retry", row(tab, 1).secondButton.getText().toString());

        // Retry sends the second request, which succeeds.
        row(tab, 1).secondButton.performClick();
        waitFor("the retried file", () -> file("MP3", "song.mp3").exists());
        waitFor("its record to go", () -> status(flaky) == null);

        // Remove deletes the record synchronously; the list updates after the idle below.
        row(tab, 0).firstButton.performClick();
        assertEquals(null, status(failed));
        idle();
        RecyclerView list = tab.getView().findViewById(ViewIds.rv_download_list);
        // One row is left: the completed song stays listed even though its record is gone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("song", ((TextView) row(tab, 0).itemView.findViewById(ViewIds.tv_title)).getText().toString());
    }

    @Test
    public void aRecycledHolderShowsOnlyItsOwnRowWhileAnotherDownloads() throws Exception {
        // Only this row allows any network; the 15 WIFI rows wait, so exactly one download runs,
        // held in the trickle.
        insert("running", "VIDEO", "/clip.mp4", "ANY", "PENDING");
        for (int i = 1; i < 16; i++) {
            insert("waiting " + i, "VIDEO", "/clip.mp4", "WIFI", "PENDING");
        }
        DownloadManagerFragment tab = openTab();
        // Keeps the holder object itself, not the position, to watch it after reuse by another
        // row.
        DownloadAdapter.DownloadViewHolder first = row(tab, 0);
        waitFor("progress", () -> text(first, ViewIds.tv_completed).startsWith("Completed\n"));

        // With no cache, the rows scrolled away give their holders to the rows scrolled to.
        RecyclerView list = tab.getView().findViewById(ViewIds.rv_download_list);
        // With a cache, scrolled-off holders can stay cached without being rebound, so 0 forces
        // reuse.
        list.setItemViewCacheSize(0);
        // Scrolling to 15 and back to 8 takes position 0 out of view, so its holder is rebound to
        // a later, waiting row.
        list.scrollToPosition(15);
        idle();
        list.scrollToPosition(8);
        idle();
        // Shows that the holder now serves a row other than the running one.
        assertTrue(first.getAdapterPosition() > 0);
        // About 200 ms of looper and real time, enough for progress updates from the running
        // download to land if they still reach the old holder.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
        // A waiting row shows no progress, speed or message, so any text here would have come from
        // the running download.
        assertEquals("", text(first, ViewIds.tv_completed));
        assertEquals("", text(first, ViewIds.tv_speed));
        assertEquals("", message(first));

        // Back at the top, row 0 gets a holder again and its progress must show there.
        list.scrollToPosition(0);
        idle();
        waitFor("progress in the row's new holder", () -> row(tab, 0) != null && text(row(tab, 0), ViewIds.tv_completed).startsWith("Completed\n"));
        // Pause on secondButton and Downloading… as the message mark the running row.
        assertEquals("Pause", row(tab, 0).secondButton.getText().toString());
        assertEquals("Downloading…", message(row(tab, 0)));
    }

    @Test
    public void aRowAddedWhileTheTabIsAwayShowsWhenItComesBack() throws Exception {
        // The tab opens with an empty queue.
        DownloadManagerFragment tab = openTab();
        // With the transaction on the back stack, the tab's view is destroyed while the fragment
        // instance is kept.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        ContentValues values = values("later", "VIDEO", "/clip.mp4", "WIFI", "PENDING");
        // _id is put into the values, so the posted event carries the row's stored id.
        values.put("_id", db.insertRecord(values));
        // Posted while the tab has no view; a subscriber that threw here would be reported to
        // onFailure.
        EventBus.getDefault().post(new DownloadQueueEvent(true, values));
        // No subscriber threw.
        assertTrue(failures.isEmpty());

        // Popping brings the same fragment back with a new view, which must list the added row.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertEquals("later", text(row(tab, 0), ViewIds.tv_title));
    }

    @Test
    public void aRowWhoseNetworkIsNotMetWaitsWithThePanel() throws Exception {
        // A WIFI row; under the test environment it is expected to wait rather than download.
        int id = insert("later", "VIDEO", "/clip.mp4", "WIFI", "PENDING");
        DownloadManagerFragment tab = openTab();
        // Waits for the network panel instead of progress.
        waitFor("the panel", () -> row(tab, 0).networkInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals("Waiting for Wi-Fi", row(tab, 0).networkInfoView.getText().toString());
        // secondButton offers to start on mobile data instead.
        assertEquals("Start with mobile data", row(tab, 0).secondButton.getText().toString());
        // The stored status stays PENDING while the row waits.
        assertEquals("PENDING", status(id));
        // No request reached the server.
        assertTrue(ranges.isEmpty());
    }
}
