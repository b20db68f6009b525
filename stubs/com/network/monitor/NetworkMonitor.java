/*
 * Small working replacement for the network-monitor library the app was built with (not served
 * here): listens for connectivity broadcasts and tells its listener when the state changes.
 */
package com.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    private final Context context;

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkMonitor with(Context context) {
        return new NetworkMonitor(context);
    }

    /** Reports changes from now on; the current state is not reported. */
    public void setListener(final NetworkEvents.Listener listener) {
        final NetworkInfo[] last = {activeNetwork()};
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo now = activeNetwork();
                boolean wasConnected = last[0] != null && last[0].isConnected();
                boolean connected = now != null && now.isConnected();
                int type = connected ? now.getType() : -1;
                if (connected != wasConnected || (connected && type != last[0].getType())) {
                    last[0] = now;
                    listener.onNetworkChanged(type, connected, connected && type != ConnectivityManager.TYPE_MOBILE);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
