/*
 * Tap listener for the dialog's back button that goes through tryDismiss, so a tap steps back
 * above the first step and closes the dialog on it.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class BackClickListener extends TapGestureListener {
    final ArmyPrepareDialog dialog;

    BackClickListener(ArmyPrepareDialog armyPrepareDialog) {
        this.dialog = armyPrepareDialog;
    }

    @Override 
    public void onTap(InputEvent event, float x, float y) {
        this.dialog.tryDismiss();
    }
}
