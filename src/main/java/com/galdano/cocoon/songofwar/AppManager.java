/*
 * Carries out the game's Galdano requests on the UI thread: opening the Galdano menu and
 * terminating the app. An interstitial is requested as soon as the manager is built. On terminate,
 * a ready interstitial is shown and the activity is flagged to exit on its next resume. If no
 * interstitial is ready, libGDX exits at once.
 */
package com.galdano.cocoon.songofwar;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.services.GaldanoHandler;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.ui.GaldanoInterstitial;

public class AppManager implements GaldanoHandler {

    AndroidStarterActivity activity;
    GaldanoApiClient galdanoClient;
    GaldanoInterstitial interstitial;

    public AppManager(AndroidStarterActivity activity, GaldanoApiClient galdanoClient) {
        this.activity = activity;
        this.galdanoClient = galdanoClient;

        interstitial = new GaldanoInterstitial(activity);
        interstitial.requestNewInterstitial();
    }

    @Override
    public void terminate() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (! interstitial.isReady()) {
                    Gdx.app.exit();
                } else {
                    interstitial.show();
                    activity.terminate();
                }
            }
        });
    }

    @Override
    public void openGaldanoMenu() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                galdanoClient.openGaldanoMenu();
            }
        });
    }
}
