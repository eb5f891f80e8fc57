package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Uses the cash item on the coordinates of the tile this dialog describes.
 */
class UseCashItemListener extends TapGestureListener {
    final TileTeleportDialog owner;

    UseCashItemListener(TileTeleportDialog tileTeleportDialog) {
        this.owner = tileTeleportDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        ActionConfirm.removeProtection(owner.cashItem, owner.tileInfo.getX(), owner.tileInfo.getY(),
                new UseCashItemCallback(this, owner.getStage()));
    }
}
