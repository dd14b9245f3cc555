/*
 * Starts MainActivity with key_is_agreed set and both storage permissions granted, then clicks its
 * download and open-app buttons. A padded link must open DownloadVideoActivity with the trimmed
 * link in video_url. An empty field must only toast. With the video app absent, the open-app
 * button must show DownloadTikTokDialog, whose button opens a market page.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

import app.core.AppSettings;
import app.dialogs.DownloadTikTokDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the flag is stored before the activity reads
        // preferences during setup.
        AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).commit();
        // Granted before the activity is built, so its permission request finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling runs work posted during setup, so the views looked up below exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Closing the controller takes the activity through its teardown callbacks, so each test
        // builds a fresh one.
        controller.close();
    }

    @Test
    public void downloadOpensTheDetailsScreenForTheLink() {
        ((EditText) activity.findViewById(R.id.et_video_url)).setText(" https://www.tiktok.com/@a/video/1 ");
        // The link was entered with spaces around it, which the expected extra no longer has.
        activity.findViewById(R.id.btn_download).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.tiktok.com/@a/video/1", intent.getStringExtra("video_url"));
    }

    @Test
    public void anEmptyLinkOnlyShowsAMessage() {
        // The link field is left empty.
        activity.findViewById(R.id.btn_download).performClick();

        // No started intent means the empty link stopped before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please paste a video link first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheVideoAppTheInstallDialogOffersTheStorePage() {
        // Robolectric's package manager starts with no other apps installed, so the video app
        // counts as missing.
        activity.findViewById(R.id.btn_open_app).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadTikTokDialog && dialog.isShowing());
        ((Button) dialog.findViewById(R.id.btn_download_tiktok)).performClick();
        // Only the data URI of the next intent started on the application is checked.
        assertEquals("market://details?id=com.zhiliaoapp.musically",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
