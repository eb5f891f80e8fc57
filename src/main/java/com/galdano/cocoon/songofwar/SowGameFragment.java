package com.galdano.cocoon.songofwar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.belrivio.sow.MainGame;

/**
 * Runs the game in the starter activity. The game reads its settings from config/config.json and
 * its account token from the game's own preferences, so the fragment needs no arguments.
 */
public class SowGameFragment extends AndroidFragmentApplication {
    private MainGame game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        game = new MainGame();
        return initializeForView(game);
    }

    /**
     * Called on the libGDX render thread; the game's current screen handles the key.
     */
    public void onBackPressed() {
        game.pressBackKey();
    }
}
