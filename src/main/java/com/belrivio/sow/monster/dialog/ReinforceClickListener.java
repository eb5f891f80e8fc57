/*
 * Reinforcement button on the tile dialog. It runs MarchValidator first, then refuses targets
 * whose owner is protected at the player's current second. Otherwise it opens an army prepare
 * dialog wired to a ReinforceSelectAction created once in the constructor.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.MarchValidator;
import com.belrivio.sow.ui.dialog.ArmyPrepareDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ReinforceClickListener extends TapGestureListener {
    final TileInfoDialog dialog;
    /**
     * Reused on every tap; when an army is picked it sends the reinforcement and dismisses the
     * tile dialog.
     */
    private ArmySelectAction selectAction;

    ReinforceClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
        selectAction = new ReinforceSelectAction(this); // after dialog is set: the action keeps the listener's dialog
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        if (MarchValidator.tryMarch(MarchType.REINFORCEMENT, dialog.player,
                dialog.tile, dialog.getStage())) {
            // Checked only after tryMarch passes; a protected owner gets an alert instead of the
            // prepare dialog.
            if (dialog.tile.getOwner().isProtectedAt(dialog.player.getSecond())) {
                Dialog.alert(TextManager.getText("ui", "impossible.reinforcement.protected"))
                        .show(dialog.getStage());
            } else {
                ArmyPrepareDialog dialog1 = new ArmyPrepareDialog();
                dialog1.setupFromMarch(dialog.session, dialog.tile, selectAction,
                        MarchType.REINFORCEMENT);
                dialog1.show(dialog.getStage());
            }
        }
    }
}
