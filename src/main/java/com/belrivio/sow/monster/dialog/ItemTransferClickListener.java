package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.WonderTitleDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ItemTransferClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    ItemTransferClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows the wonder title dialog for this tile on the stage in place of the tile dialog, which
     * is dismissed.
     */
    @Override public void onTap(InputEvent event, float x, float y) {
        WonderTitleDialog panel = new WonderTitleDialog();
        panel.show(dialog.tile);
        dialog.addToStage(panel);
    }
}
