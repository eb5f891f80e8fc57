/*
 * Stage listener that marks MainGame dirty on a release of key code 248, so the next render
 * rebuilds through showWelcomeScreen. Other keys pass through unhandled.
 */
package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MainGameKeyListener extends InputListener {
    final MainGame game;

    MainGameKeyListener(MainGame game) {
        this.game = game;
    }

    public boolean keyUp(InputEvent event, int keycode) {
        // Debug key: rebuild the current screen
        if (keycode == 248) {
            game.setScreenDirty(true);
        }
        return super.keyUp(event, keycode);
    }
}
