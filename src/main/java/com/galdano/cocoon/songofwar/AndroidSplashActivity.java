/*
 * Shows the splash layout and finishes itself three seconds later through a main-thread handler,
 * uncovering the activity that launched it.
 */
package com.galdano.cocoon.songofwar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class AndroidSplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_splash_activity);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                finish();
            }
        }, 3000L);
    }
}
