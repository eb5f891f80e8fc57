/*
 * Tap listener for the Next button that forwards to onNextClicked only while the button is
 * enabled, so the disabled state the dialog sets is what keeps the user from advancing.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.ui.input.TapGestureListener;

class NextClickListener extends TapGestureListener {
    final ArmyPrepareDialog dialog;

    NextClickListener(ArmyPrepareDialog armyPrepareDialog) {
        this.dialog = armyPrepareDialog;
    }

    @Override 
    public void onTap(InputEvent event, float x, float y) {
        if (!((Button) event.getListenerActor()).isDisabled()) {
            this.dialog.onNextClicked();
        }
    }
}
