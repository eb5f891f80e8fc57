package com.galdano.cocoon.songofwar;

import com.belrivio.sow.net.PrefsStore;
import com.galdano.sdk.interfaces.OnUserStatusChangeListener;
import com.galdano.sdk.models.GaldanoUser;

/**
 * Swaps the game fragment in and out of the starter activity as the Galdano login state changes.
 */
class AndroidStarterActivity$OnUserStatusChangeListenerImpl implements OnUserStatusChangeListener {
    final AndroidStarterActivity activity;

    AndroidStarterActivity$OnUserStatusChangeListenerImpl(AndroidStarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loggedIn(final GaldanoUser user) {
        // Each login builds a new game fragment and replaces whatever is in the container.
        activity.gameFragment = new SowGameFragment();
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sow_game_fragement, activity.gameFragment)
                .commit();
    }

    @Override
    public void loggedOut() {
        // The stored account token is cleared before the game fragment is removed.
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

        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(activity.gameFragment)
                .commit();
        activity.gameFragment = null;
    }
}
