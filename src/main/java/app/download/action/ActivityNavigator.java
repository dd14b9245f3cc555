/*
 * Handles a tapped OneSignal push notification by starting an activity from the stored context:
 * the splash screen when the payload has no launch URL, or a view intent for that URL otherwise.
 */
package app.download.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class ActivityNavigator implements OneSignal.NotificationOpenedHandler {
    public Context context;

    public ActivityNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String url = result.notification.payload.launchURL;
        if (url == null) {
            Intent intent = new Intent(context, SplashActivity.class);
            // A context that may not be an activity needs FLAG_ACTIVITY_NEW_TASK to start an
            // activity; without it startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (!url.equalsIgnoreCase("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
