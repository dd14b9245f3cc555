// Stand-in for the OneSignal push SDK (k.h.*), which is not served: it keeps the handlers it is
// given; no push service is reached, so nothing calls them but the code that holds them.
package k.h;

public final class t1 {
    /** Called when the user opens a notification. */
    public interface o {
        void a(y0 result);
    }

    /** Called when a notification arrives. */
    public interface p {
        void a(w0 notification);
    }

    public static o notificationOpenedHandler;
    public static p notificationReceivedHandler;

    private t1() {
    }

    public static void setNotificationOpenedHandler(o handler) {
        notificationOpenedHandler = handler;
    }

    public static void setNotificationReceivedHandler(p handler) {
        notificationReceivedHandler = handler;
    }
}
