/*
 * Runnable that leaves the alliance, dismisses the listener's outer page and shows a completion
 * notice.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.AllianceNotice;

class LeaveAllianceAction implements Runnable {
    final LeaveClickListener listener;

    LeaveAllianceAction(LeaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AllianceController.leaveAlliance();
        // The stage is captured before dismiss, and the notice is shown on that captured stage.
        Stage stage = listener.outer.getStage();
        listener.outer.getLifecycle().dismiss();
        AllianceNotice.show(stage, TextManager.getText("ui" , "alliance.completeLeave"));
    }
}
