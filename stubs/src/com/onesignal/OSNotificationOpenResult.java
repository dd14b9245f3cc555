// Stand-in for the OneSignal push SDK (com.onesignal): the result of opening a notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
