/*
 * Tracks network connectivity in static state. A connectivity broadcast receiver is registered and
 * unregistered against a Context, and setIsOnline records the latest status, notifying
 * GaldanoManager's internet status observers only when it changes.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galdano.sdk.receivers.ConnectionReceiver;
import com.galdano.sdk.utils.CLog;

public class ConnectionManager {

    /**
     * Starts true, so the app counts as online until a change is reported.
     */
    public static boolean isOnline = true;
    public static ConnectionReceiver connectionReceiver;

    public static void registerConnectivityBroadcastReceiver(Context context) {
        IntentFilter intents = new IntentFilter();
        intents.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionReceiver, intents);
        CLog.i("Axeso5", "ConnectionReceiver register");
    }

    public static void unregisterConnectivityBroadcastReceiver(Context  context) {
        CLog.i("Axeso5", "ConnectionReceiver UNregister");
        try {
            context.unregisterReceiver(connectionReceiver);
        } catch (IllegalArgumentException e){
            CLog.w("Axeso5", "ConnectionReceiver unable to de-register:" + e.getLocalizedMessage());
        }
    }

    public static void setIsOnline(boolean online) {
        boolean oldIsOnline = isOnline;
        isOnline = online;
        if (oldIsOnline != isOnline) {
            GaldanoManager.internetStatusSubject.notifyObservers();
        }
    }

}
