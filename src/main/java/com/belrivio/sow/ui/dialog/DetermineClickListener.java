/*
 * Confirm tap for the troop priority dialog: it reports a changed order through checkChanged and
 * then dismisses, so the callback runs before the dialog closes.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class DetermineClickListener extends TapGestureListener {
    final DefenseTroopPriorityDialog dialog;

    DetermineClickListener( DefenseTroopPriorityDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        dialog.checkChanged();
        dialog.dismiss();
    }
}
