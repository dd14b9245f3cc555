/*
 * Receives each arriving OneSignal notification and ignores it, doing nothing.
 */
package app.download.action;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class NoOpListener implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {

    }
}
