/*
 * Swaps the tile dialog for a teleport dialog set up with the same session and tile.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.ui.dialog.TileTeleportDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ConquerClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    ConquerClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    private void conquer() {
        // The stage is captured before dismiss so the teleport dialog is shown on the stage the
        // tile dialog was on.
        Stage stage = dialog.getStage();
        dialog.dismiss();

        TileTeleportDialog dialog1 = new TileTeleportDialog();
        dialog1.setData(dialog.session, dialog.tile);
        dialog1.show(stage);
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        conquer();
    }
}
