package app.download.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import k.h.t1;
import k.h.w0;
import k.h.y0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    /** Opens a notification with the given link through the handler the app gave the push SDK. */
    private Intent open(String link) {
        assertTrue(t1.notificationOpenedHandler instanceof ActivityNavigator);
        t1.notificationOpenedHandler.a(new y0(new w0(new w0.Payload(link))));
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linkOpensInNewTask() {
        Intent intent = open("https://example.com/promo");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/promo", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void noLinkOpensSplash() {
        Intent intent = open(null);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void emptyLinkIsIgnored() {
        assertNull(open(""));
    }
}
