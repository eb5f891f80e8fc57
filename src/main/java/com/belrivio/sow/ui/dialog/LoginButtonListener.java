/*
 * Tap handler wired to the login dialog's login button; onTap only writes a fixed message to the
 * application log under the LoginDialog tag.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class LoginButtonListener extends TapGestureListener {

    final LoginDialog dialog;

    LoginButtonListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Gdx.app.log("LoginDialog", "로그인");
    }
}
