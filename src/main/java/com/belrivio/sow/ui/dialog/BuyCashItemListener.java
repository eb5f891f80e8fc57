/*
 * Tap handler for the buy button of the tile teleport dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Buys the cash item and then rebuilds the dialog.
 */
class BuyCashItemListener extends TapGestureListener {
    final TileTeleportDialog owner;

    BuyCashItemListener(TileTeleportDialog tileTeleportDialog) {
        this.owner = tileTeleportDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.buyItem(owner.cashItem);
        // Rebuilding re-reads the owned count, so the use button replaces the buy button once the
        // inventory lists the item.
        owner.buildDialog();
    }
}
