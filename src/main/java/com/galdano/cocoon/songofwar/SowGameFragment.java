package com.galdano.cocoon.songofwar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.belrivio.sow.MainGame;
import com.belrivio.sow.ServerGame;
import com.belrivio.sow.services.Services;

/**
 * Runs the game in the starter activity. The game reads its settings from config/config.json and
 * its account token from the game's own preferences, so the fragment needs no arguments.
 */
public class SowGameFragment extends AndroidFragmentApplication {
    /**
     * Extra of the activity's intent: "server" runs ServerGame in place of the game. It logs in
     * with the config and the account token an earlier game of this process left.
     */
    public static final String EXTRA_GAME = "game";

    private MainGame game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ("server".equals(getActivity().getIntent().getStringExtra(EXTRA_GAME))) {
            return initializeForView(new ServerGame());
        }
        game = new MainGame();
        return initializeForView(game);
    }

    /**
     * Called on the libGDX render thread; the game's current screen handles the key (ServerGame
     * takes none).
     */
    public void onBackPressed() {
        if (game != null) {
            game.pressBackKey();
        }
    }

    /**
     * Once the fragment has ended (the game closed, the app's process living on), the game's
     * preferences are read through the platform's provider, from the same files: the app's
     * services post reminders and pushes with them.
     */
    @Override
    public Preferences getPreferences(String name) {
        return getActivity() != null ? super.getPreferences(name) : Services.preferencesProvider.getPreferences(name);
    }
}
