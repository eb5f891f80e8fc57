/*
 * Tap handler for the find-password toggle: each tap calls the login dialog's rebuild, which
 * redraws it with the find-password section visible.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class FindPasswordToggleListener extends TapGestureListener {

    final LoginDialog dialog;

    FindPasswordToggleListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        dialog.rebuild();
    }
}
