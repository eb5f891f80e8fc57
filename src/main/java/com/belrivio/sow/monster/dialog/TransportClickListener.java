/*
 * Transport button on the tile dialog. When MarchValidator accepts a transport march from the
 * dialog's player to the tile, it opens an army prepare dialog wired to a TransportSelectAction
 * created once per listener.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.ui.actions.MarchValidator;
import com.belrivio.sow.ui.dialog.ArmyPrepareDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class TransportClickListener extends TapGestureListener {
    final TileInfoDialog dialog;
    /**
     * Reused on every tap; it asks for confirmation before anything is sent.
     */
    private ArmySelectAction selectAction;

    TransportClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
        selectAction = new TransportSelectAction(this); // after dialog is set: the action keeps the listener's dialog
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        if (MarchValidator.tryMarch(MarchType.TRANSPORT, dialog.player, dialog.tile, dialog.getStage())) {
            ArmyPrepareDialog dialog1 = new ArmyPrepareDialog();
            dialog1.setupFromMarch(dialog.session, dialog.tile, selectAction, MarchType.TRANSPORT);
            dialog1.show(dialog.getStage());
        }
    }
}
