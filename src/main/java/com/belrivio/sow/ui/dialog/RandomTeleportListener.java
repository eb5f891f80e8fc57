/*
 * When tapped, starts a random teleport with the dialog's item and hands the outcome to a
 * RandomTeleportCallback bound to the dialog's stage.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class RandomTeleportListener extends TapGestureListener {
    final TeleportDialog owner;

    RandomTeleportListener(TeleportDialog teleportDialog) {
        this.owner = teleportDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The callback keeps this listener so it can reach the dialog later.
        PlayerActions.teleportRandomly(owner.target,
                new RandomTeleportCallback(this, owner.getStage()));
    }
}
