package app.network;

// ConnectivityReceiver calls each one after its check: onDisconnected when no network is
// connected, onConnected when one is, onWifiConnected on Wi-Fi, onMobileDataConnected on mobile
// data, then onFastConnectionAvailable or onSlowConnectionAvailable by the network's subtype, and
// last onStillConnected when a network is still connected.
/**
 * One broadcast can trigger several of these callbacks, in a fixed order.
 */
public interface ConnectivityListener {
    void onMobileDataConnected();

    void onFastConnectionAvailable();

    void onConnected();

    void onSlowConnectionAvailable();

    void onWifiConnected();

    void onDisconnected();

    void onStillConnected();
}
