/*
 * Stage listener that sets needsInit on a release of key code 248. The next render then replaces
 * the stage and reconnects; other keys pass through unhandled.
 */
package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ServerGameKeyListener
extends InputListener {
    final ServerGame game;

    ServerGameKeyListener(ServerGame game) {
        this.game = game;
    }

    public boolean keyUp(InputEvent event, int keycode) {
        // Debug key: restart the session
        if (keycode == 248) {
            this.game.setNeedsInit(true);
        }
        return super.keyUp(event, keycode);
    }
}
