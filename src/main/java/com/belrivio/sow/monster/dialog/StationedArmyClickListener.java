/*
 * Tap handler that replaces the tile dialog with a march dialog for a march stationed on this
 * tile.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.ui.dialog.MarchDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class StationedArmyClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    StationedArmyClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        for (March march : dialog.session.getMarches()) {
            // Matching uses the march destination coordinates and the STATIONED state.
            if (march.getToX() == dialog.tile.getX() && march.getToY() == dialog.tile.getY() &&
                    march.getState() == MarchType.STATIONED) {
                // The stage is captured before dismiss so the march dialog lands on the same
                // stage.
                Stage stage = dialog.getStage();
                dialog.dismiss();

                MarchDialog marchDialog = new MarchDialog();
                marchDialog.setMarch(dialog.session, march);
                marchDialog.show(stage);
            }
        }
    }
}
