// Stand-in for the Facebook SDK's FacebookSdk (sign-in service, not available here): only keeps
// whether it was initialised.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }
}
