package app.network;

// ConnectivityReceiver calls each one after an AppHelper check, and that check is what it means:
// onWifiAvailable when no network is connected (isDisconnected), onMobileDataAvailable when any
// network is (isConnected), onVpnAvailable on Wi-Fi (isWifiConnected), onBluetoothAvailable on
// mobile data (isMobileDataConnected), onWifiUnavailable when a network is connected
// (!isDisconnected).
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
