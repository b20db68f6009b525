/*
 * Small working replacement for the network-monitor library the app was built with (not served
 * here): what a listener hears when connectivity changes.
 */
package com.network.monitor;

public class NetworkEvents {

    public interface Listener {
        /** connectionType is a ConnectivityManager.TYPE_* value, or -1 when offline. */
        void onNetworkChanged(int connectionType, boolean isConnected, boolean isFast);
    }
}
