/*
 * Runs when the master confirms the delete dialog that LeaveClickListener opens on AlliancePage2.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.AllianceNotice;

/**
 * Confirmed delete: sends disbandAlliance, then closes the page and shows the delete notice.
 */
class DeleteAllianceRunnable implements Runnable {
    final LeaveClickListener outer;

    DeleteAllianceRunnable(LeaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // disbandAlliance takes no callback, so the page closes and the notice appears without
        // waiting for any result.
        AllianceController.disbandAlliance();
        // The stage is read before dismiss so the notice still has a stage to go on.
        Stage stage = outer.outer.getStage();
        outer.outer.getLifecycle().dismiss();
        AllianceNotice.show(stage, TextManager.getText("ui", "alliance.completeDelete"));
    }
}
