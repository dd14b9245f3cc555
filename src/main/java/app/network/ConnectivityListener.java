package app.network;

// ConnectivityReceiver calls each one after a u.w.z_2 check, and that check is what it means:
// onWifiAvailable when no network is connected (q0), onMobileDataAvailable when any network is
// (p0), onVpnAvailable on Wi-Fi (w0), onBluetoothAvailable on mobile data (v0),
// onWifiUnavailable when a network is connected (!q0).
/**
 * One broadcast can trigger several of these callbacks, in a fixed order.
 */
public interface ConnectivityListener {
    void onBluetoothAvailable();

    void onConnectionAvailable();

    void onMobileDataAvailable();

    void onSlowConnectionAvailable();

    void onVpnAvailable();

    void onWifiAvailable();

    void onWifiUnavailable();
}
