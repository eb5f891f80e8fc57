/*
 * Gives the platform services empty lifecycle and activity-result hooks, so each subclass
 * overrides only the events it needs.
 */
package com.galdano.cocoon.songofwar;

import android.content.Intent;

public abstract class AndroidPlatformService {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }
}
