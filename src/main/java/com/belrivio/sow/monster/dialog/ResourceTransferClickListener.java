package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.WonderPanel;

class ResourceTransferClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    ResourceTransferClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows a wonder panel for this tile in place of the tile dialog. No tab is selected here,
     * unlike the half-transfer listener.
     */
    @Override public void onTap(InputEvent event, float x, float y) {
        WonderPanel panel = new WonderPanel();
        panel.setWonder(dialog.tile);
        dialog.addToStage(panel);
    }
}
