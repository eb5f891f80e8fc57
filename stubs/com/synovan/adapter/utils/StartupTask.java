// Stand-in for the ad-mediation SDK's start-up task (its first contact with the ad service): does nothing here.
package com.synovan.adapter.utils;

import android.content.Context;

public class StartupTask implements Runnable {

    public StartupTask(Context context) {
    }

    @Override
    public void run() {
    }
}
