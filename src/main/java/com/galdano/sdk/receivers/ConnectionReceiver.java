/*
 * Keeps ConnectionManager's online flag in step with the device's network state. The constructor
 * sets it once from the current state, and each broadcast updates it. On a change from offline to
 * online, over a fast or a slow link, getSettings(false) is requested once. A fast link while
 * already online changes nothing.
 */
package com.galdano.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.galdano.sdk.managers.ConnectionManager;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.Connectivity;

public class ConnectionReceiver extends BroadcastReceiver {
    public static final String TAG = ConnectionReceiver.class.getSimpleName();

    public ConnectionReceiver(Context context) {
        if(Connectivity.isConnected(context)) {
            ConnectionManager.setIsOnline(true);
        }else {
            ConnectionManager.setIsOnline(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo nInfo = Connectivity.getNetworkInfo(context);
        if(!Connectivity.isConnected(context)) {
            CLog.w(TAG, "No internet connection");
            ConnectionManager.setIsOnline(false);
        }else if(!Connectivity.isConnectionFast(nInfo.getType(),nInfo.getSubtype())) {
            CLog.w(TAG, "Internet connection is slow");
            // The old flag is captured before it is overwritten. That way settings are refetched
            // only on the offline-to-online change, not on every slow-network broadcast.
            boolean wasOnline = ConnectionManager.isOnline;
            ConnectionManager.setIsOnline(true);
            if(!wasOnline) {
                GaldanoManager.getInstance().getSettings(false);
            }
        }else if(!ConnectionManager.isOnline) {
            CLog.i(TAG, "Back online");
            ConnectionManager.setIsOnline(true);
            GaldanoManager.getInstance().getSettings(false);
        }
    }
}
