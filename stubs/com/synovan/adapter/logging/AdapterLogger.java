// Stand-in for the ad-mediation SDK's logger: writes to the Android log.
package com.synovan.adapter.logging;

import android.util.Log;

public class AdapterLogger {

    private static final AdapterLogger instance = new AdapterLogger();

    public static AdapterLogger getInstance() {
        return instance;
    }

    public void log(LogCategory category, String message, int level) {
        Log.i("AdapterLogger", category + " " + level + ": " + message);
    }

    public void write(LogCategory category, String message, int level) {
        log(category, message, level);
    }
}
