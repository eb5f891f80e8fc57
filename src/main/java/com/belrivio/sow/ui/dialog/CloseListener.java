/*
 * Dismisses the speed-up dialog on tap; one instance per dialog is attached to the rebuilt close
 * button on every refresh.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class CloseListener extends TapGestureListener {
    final SpeedUpDialog dialog;

    CloseListener(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        dialog.dismiss();
    }
}
