package app.network;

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
