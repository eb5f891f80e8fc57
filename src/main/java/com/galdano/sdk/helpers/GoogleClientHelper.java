package com.galdano.sdk.helpers;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Google API client of the Google sign-in flow.
 */
public class GoogleClientHelper {

    public GoogleApiClient googleApiClient;

    public void disconnect() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Stops the client that was tied to the given activity's lifecycle, and drops it.
     */
    public void release(FragmentActivity activity) {
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }
}
