/*
 * Handles the result of an equipment-disassemble request. When the overlay callback completes, it
 * closes the panel's pages. If a numeric result arrived, it also shows a dialog granting that
 * amount as a reward. The stage and the page lifecycle are reached through the click listener that
 * created it.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class DisassembleCallback extends OverlayCallback<Integer> {
    final DisassembleClickListener listener;

    @Override
    public void onComplete() {
        super.onComplete();
        // The stage is captured before disposePages so the reward dialog goes to the stage the
        // panel was on.
        Stage stage = listener.panel.getStage();
        listener.panel.getLifecycle().disposePages();
        Integer value = getResult();
        // A null result means no amount came back; the pages still close but no reward dialog
        // appears.
        if (value != null) {
            String title = TextManager.getText("ui", "equipment.disassemble.title");
            String message = TextManager.getText("ui", "equipment.disassemble.acquired");
            AcquiredRewardDialog reward = new AcquiredRewardDialog();
            reward.showAcquiredDialog(title, message, Reward.ofAmount(value));
            reward.show(stage);
        }
    }

    DisassembleCallback(DisassembleClickListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }
}
