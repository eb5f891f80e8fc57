/*
 * Acts as the game's main activity. On creation it covers itself with the splash, binds the
 * Galdano client to its layout's views, initialises game services and fills the Services registry.
 * The game fragment exists only between a reported login and a logout or unauthorized response,
 * and the stored account token is cleared when it goes. Exit is deferred: terminate() only sets a
 * flag, and the next onResume turns that flag into a libGDX exit.
 */
package com.galdano.cocoon.songofwar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.services.Services;
import com.galdano.sdk.interfaces.OnUserStatusChangeListener;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.models.GaldanoUser;

/**
 * Hosts the game fragment and forwards lifecycle, back-press, activity-result and saved-state
 * events to the Galdano client.
 */
public class AndroidStarterActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {
    private GaldanoApiClient galdanoClient;
    SowGameFragment gameFragment;
    private boolean needTerminate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show splash activity
        setContentView(R.layout.android_starter_activity);
        // The splash is shown on top while the Galdano client and the services start underneath.
        startActivity(new Intent(this, AndroidSplashActivity.class));

        // galdano client
        galdanoClient = GaldanoApiClient.with(getApplicationContext());
        // The toolbar, drawer, side menu and container ids all come from the layout set just
        // above, and the saved state is passed along as well.
        galdanoClient.onCreate(this, savedInstanceState, R.id.toolbar, R.id.drawerLayout,
                R.id.sideMenu, R.id.galdanoContainer);
        galdanoClient.registerUserLogListener(new OnUserStatusChangeListenerImpl(this));

        // GameServices is initialised before the platform services are installed, and onDestroy
        // undoes this with GameServices.reset().
        GameServices.init();
        AndroidPlatformServices.onCreate(this, galdanoClient, "fonts/NanumGothicBold.ttf");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AndroidPlatformServices.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        galdanoClient.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        galdanoClient.onResume();
        ((GcmManager) Services.initializer).checkPlayServices();

        // AppManager sets this flag after showing an interstitial, so the exit happens only once
        // the activity returns to the foreground after the ad.
        if (needTerminate) {
            needTerminate = false;
            Gdx.app.exit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AndroidPlatformServices.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        galdanoClient.onDestroy();
        // Clearing the reference makes a back-press runnable that is still queued find null and do
        // nothing.
        gameFragment = null;

        AndroidPlatformServices.onDestroy();
        GameServices.reset();
    }

    @Override
    public void onBackPressed() {
        // only when the galdano client did not handle the back button
        if (! galdanoClient.onBackPressed()) {
            // The input dialog is cleared before the game is told about the back press.
            Services.inputDialog.clear();
            // if libgdx application started
            if (Gdx.app != null) {
                // The back press is handed to the game on the libGDX render thread, not on the UI
                // thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The field is copied into a local inside the runnable because logout or
                        // destroy can null it on the UI thread between posting and running.
                        SowGameFragment fragment = gameFragment;
                        if (fragment != null) {
                            fragment.onBackPressed();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Galdano client only.
        galdanoClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        galdanoClient.onSaveInstanceState(outBundle);
    }

    public void terminate() {
        needTerminate = true;
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Swaps the game fragment in and out of the starter activity as the Galdano login state changes.
     */
    static class OnUserStatusChangeListenerImpl implements OnUserStatusChangeListener {
        final AndroidStarterActivity activity;

        OnUserStatusChangeListenerImpl(AndroidStarterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void loggedIn(final GaldanoUser user) {
            // Each login builds a fresh fragment and replaces whatever occupies the container, so
            // a repeated login does not stack fragments.
            activity.gameFragment = new SowGameFragment();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.sow_game_fragement, activity.gameFragment)
                    .commit();
        }

        @Override
        public void loggedOut() {
            // The stored account token is cleared so the next login does not reuse the old
            // session.
            PrefsStore.setAccountToken(null);

            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(activity.gameFragment)
                    .commit();
            activity.gameFragment = null;
        }

        @Override
        public void unauthorized(String error) {
            PrefsStore.setAccountToken(null);

            // An unauthorized response can arrive before any login has created a fragment, so
            // removal is skipped when there is none.
            if (activity.gameFragment != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(activity.gameFragment)
                        .commit();
            }
            activity.gameFragment = null;
        }
    }
}
