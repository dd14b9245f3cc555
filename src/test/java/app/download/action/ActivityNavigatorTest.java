/*
 * Checks how the notification-open handler registered with the OneSignal SDK turns a
 * notification's launch URL into an activity start. A link opens a VIEW intent for it, a null link
 * opens SplashActivity, and an empty link starts nothing. Every started intent must carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.download.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    /** Opens a notification with the given link through the handler the app gave the push SDK. */
    private Intent open(String link) {
        // Any other handler type fails here, before a notification is built.
        assertTrue(OneSignal.notificationOpenedHandler instanceof ActivityNavigator);
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // Only launchURL is set and the rest of the result keeps its defaults, so these tests
        // cover that field alone.
        result.notification.payload.launchURL = link;
        OneSignal.notificationOpenedHandler.notificationOpened(result);
        Application app = RuntimeEnvironment.getApplication();
        // Returns null when the handler started nothing, which emptyLinkIsIgnored relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linkOpensInNewTask() {
        Intent intent = open("https://example.com/promo");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/promo", intent.getDataString());
        // Masking with the flag checks that it is set while allowing other flags alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void noLinkOpensSplash() {
        Intent intent = open(null);
        // With no link, the target is checked by component class name instead of by data URI.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void emptyLinkIsIgnored() {
        // An empty string is handled apart from null: it starts nothing rather than opening the
        // splash screen.
        assertNull(open(""));
    }
}
