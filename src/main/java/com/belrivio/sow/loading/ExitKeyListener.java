/*
 * Quits the application when back or delete is released on the loading screen. It calls
 * Gdx.app.exit() directly and does not try the inner frame or the screen stack.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ExitKeyListener extends InputListener {
    final LoadingScreen loadingScreen;

    ExitKeyListener(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            Gdx.app.exit();
        }
        return super.keyUp(event, keycode);
    }
}
