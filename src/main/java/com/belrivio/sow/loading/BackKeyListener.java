/*
 * Handles key release on the main screen. Back or delete first tries to close an open inner frame,
 * and only when none was closed does it ask the screen stack to go back.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.services.Services;

class BackKeyListener extends InputListener {
    final MainScreen screen;

    BackKeyListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            if (!Services.innerFrameService.closeInnerFrame()) {
                ScreenStack.getInstance().onBackPressed();
            }
        }
        // Returns the base listener's result, so this listener never reports the key as handled by
        // itself.
        return super.keyUp(event, keycode);
    }
}
