// Stand-in for the ad-mediation SDK's network helpers (connectivity, the settings sent with events, time).
package com.synovan.adapter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static JSONObject getSettings(Context context) {
        return new JSONObject();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
