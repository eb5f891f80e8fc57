/*
 * Tap handler that dismisses the tile dialog and then calls Navigator.pauseView.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class CloseClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    CloseClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        // The dialog is dismissed first, so pauseView runs with the tile dialog already closed.
        dialog.dismiss();
        Navigator.pauseView();
    }
}
