package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.WonderPanel;

class HalfResourceTransferClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    HalfResourceTransferClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        WonderPanel panel = new WonderPanel();
        panel.setWonder(dialog.tile);
        // Mode 1 is the only difference from the resource transfer listener, which shows the same
        // panel with no mode set.
        panel.setMode(1);
        dialog.showPanel(panel);
    }
}
