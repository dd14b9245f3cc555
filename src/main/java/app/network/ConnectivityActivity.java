/*
 * Gives subclass activities connectivity callbacks only while they are in the foreground. It
 * builds a connectivity-change receiver on create, registers it and points it at the activity on
 * resume, and unregisters it and clears its listener on pause.
 */
package app.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ConnectivityActivity extends AppCompatActivity implements ConnectivityListener {
    public IntentFilter filter;
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectivityReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        // With the listener cleared, any broadcast still delivered does nothing.
        receiver.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, filter);
        receiver.listener = this;
    }
}
