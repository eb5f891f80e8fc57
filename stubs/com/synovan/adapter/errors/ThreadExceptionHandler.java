// Stand-in for the ad-mediation SDK's handler of uncaught exceptions on its threads: logs them.
package com.synovan.adapter.errors;

import android.util.Log;

public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("ThreadExceptionHandler", thread.getName(), e);
    }
}
