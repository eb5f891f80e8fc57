package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Tap listener for the close button that dismisses the dialog straight away on any step, without
 * dispatching the finish event.
 */
class CloseClickListener extends TapGestureListener {
    final ArmyPrepareDialog dialog;

    CloseClickListener(ArmyPrepareDialog armyPrepareDialog) {
        this.dialog = armyPrepareDialog;
    }

    @Override 
    public void onTap(InputEvent event, float x, float y) {
        this.dialog.dismiss();
    }
}
