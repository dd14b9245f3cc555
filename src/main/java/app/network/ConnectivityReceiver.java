/*
 * On each connectivity broadcast, runs a fixed series of checks and forwards each positive result
 * to the attached listener, and does nothing when no listener is attached. The AppHelper checks
 * come first. Then two passes over the active network's type and subtype decide between fast and
 * slow, and a final check reports a still-connected state. Several callbacks can fire for one
 * broadcast.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.util.AppHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
    public ConnectivityListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // ConnectivityActivity sets this only between resume and pause, so broadcasts outside that
        // window are ignored.
        if (listener != null) {
            if (AppHelper.isDisconnected(context)) {
                listener.onDisconnected();
            }
            if (AppHelper.isConnected(context)) {
                listener.onConnected();
            }
            if (AppHelper.isWifiConnected(context)) {
                listener.onWifiConnected();
            }
            if (AppHelper.isMobileDataConnected(context)) {
                listener.onMobileDataConnected();
            }
            boolean isConnectedFast = false;

            // A null active network, or one that is not connected, leaves isConnectedFast false
            // and skips the fast callback.
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(); //Connection to the fast internet
            if (activeNetwork != null && activeNetwork.isConnected()) {
                int networkType = activeNetwork.getType();
                int networkSubtype = activeNetwork.getSubtype();
                boolean isWifiConnectedFast = false;
                boolean isMobileNetworkConnectedFast = false;

                // Any Wi-Fi connection counts as fast whatever its subtype, and mobile counts as
                // fast only for the listed subtypes; any other network type is neither. For
                // example, mobile LTE sets the flag, while mobile EDGE falls to default here and
                // is caught by the slow pass below.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    isWifiConnectedFast = true;
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkSubtype) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            isMobileNetworkConnectedFast = true;
                            break;
                        default:
                            isMobileNetworkConnectedFast = false;
                    }
                }
                isConnectedFast = (isWifiConnectedFast || isMobileNetworkConnectedFast);
            }

            if (isConnectedFast) {
                listener.onFastConnectionAvailable();
            }

            // Reused as the slow flag; the reset keeps a fast result from also triggering the slow
            // callback.
            isConnectedFast = false;

            // The active network is fetched again rather than reused, so it can differ from the
            // first pass if it changed in between.
            activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(); // Connection to the limited mobile internet (2G)
            if (activeNetwork != null && activeNetwork.isConnected()) {
                int networkType = activeNetwork.getType();
                int networkSubtype = activeNetwork.getSubtype();

                boolean isMobileNetworkConnectedSlow = false;

                // Only the listed mobile subtypes count as slow, and none of them is in the fast
                // list. Wi-Fi or an unlisted subtype fires neither, so at most one of the fast and
                // slow callbacks runs.
                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkSubtype) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            isMobileNetworkConnectedSlow = true;
                            break;
                        default:
                            isMobileNetworkConnectedSlow = false;
                    }
                }
                isConnectedFast = (isMobileNetworkConnectedSlow);
            }

            if (isConnectedFast) {
                listener.onSlowConnectionAvailable();
            }

            // Uses the same check that gated onDisconnected, so exactly one of the two runs
            // unless that check's result changes between its two calls.
            if (!AppHelper.isDisconnected(context)) {
                listener.onStillConnected();
            }
        }
    }
}
