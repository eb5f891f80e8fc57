/*
 * Click handler for the withdraw button: it resolves the owner's march through the player actions
 * and then disables the button.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrivio.sow.alliance3.PlayerActions;

class MarchWithdrawListener extends ClickListener {
    final MarchDialog owner;
    final Button button;

    MarchWithdrawListener(MarchDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // Clicks on a disabled button are ignored, so each button sends at most one request until
        // the dialog rebuilds with a new one.
        if (button.isDisabled()) return;
        PlayerActions.resolveMarch(owner.march);
        button.setDisabled(true);
    }
}
