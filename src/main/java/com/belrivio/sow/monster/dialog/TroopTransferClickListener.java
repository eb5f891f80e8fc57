package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TroopTransferClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    TroopTransferClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows the Northling reward dialog for this tile on the stage in place of the tile dialog.
     */
    @Override public void onTap(InputEvent event, float x, float y) {
        NorthlingRewardDialog northlingRewardDialog = new NorthlingRewardDialog();
        northlingRewardDialog.initTile(dialog.tile);
        dialog.addToStage(northlingRewardDialog);
    }
}
