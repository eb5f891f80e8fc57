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
        // Opening on tab 1 is the only difference from the resource transfer listener, which shows
        // the same panel on its first tab.
        panel.selectTab(1);
        dialog.addToStage(panel);
    }
}
