/*
 * Turns each connectivity broadcast into one network type, or NETWORK_NONE when nothing is
 * connected, and calls every registered listener with it. The listeners sit in a static list, so
 * all receiver instances share them.
 */
package com.belmevel.lib.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears the system's connectivity broadcast and passes the new state to every listener added.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * Kept apart from the ConnectivityManager type constants, which are zero or greater.
     */
    public static final int NETWORK_NONE = -1;

    public interface NetWorkListener {
        void onStatusChange(int netWorkState);
    }

    private static final List<NetWorkListener> listeners = new ArrayList<>();

    public static void addNetWorkListener(NetWorkListener listener) {
        // Adding the same listener twice makes it get each change twice.
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int state = info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
        // Iterating a copy lets a listener add listeners during the callback; those are first
        // called on the next broadcast.
        for (NetWorkListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChange(state);
        }
    }
}
