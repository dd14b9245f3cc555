// Stand-in for the OneSignal push SDK (com.onesignal): a notification's content; launchURL is the
// link it opens (null when it has none).
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
