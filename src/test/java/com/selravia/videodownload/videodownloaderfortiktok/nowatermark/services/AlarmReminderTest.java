/*
 * Checks the reminder cycle in two halves. Creating SplashActivity must schedule a repeating
 * elapsed-realtime wake-up alarm whose PendingIntent targets AlarmReceiver. When that receiver
 * runs, it must post notification 101, and tapping that notification reopens SplashActivity. The
 * receiver is invoked directly rather than through the alarm, so each half is tested on its own.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashSetsTheThreeHourlyReminderAlarm() {
        // Only onCreate runs, so the alarm must already be set by then.
        Robolectric.buildActivity(SplashActivity.class).create();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms.
        assertEquals(3 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void firedAlarmPostsTheReminderThatOpensTheSplash() throws Exception {
        // An empty Intent is passed, so the notification must not depend on any extras.
        new AlarmReceiver().onReceive(app, new Intent());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        assertNotNull(notification);
        assertEquals("Video Downloader", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
                .startsWith("Download Watermark free Videos, Thumbnails, Music from TikTok"));
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the content PendingIntent starts its activity, which Robolectric records on the
        // application for getNextStartedActivity.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
