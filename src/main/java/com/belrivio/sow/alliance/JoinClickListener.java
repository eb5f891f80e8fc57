/*
 * Handles the join button tap when the alliance is open, sending the page's alliance to
 * AllianceController.acceptApplicant with a JoinSuccessCallback.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class JoinClickListener extends TapGestureListener {
    final JoinAlliancePage outer;

    JoinClickListener(JoinAlliancePage allianceResultPage) {
        this.outer = allianceResultPage;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        // The stage is taken before the request so the callback can show its notice after the page
        // is dismissed.
        Stage stage = outer.getStage();
        AllianceController.acceptApplicant(outer.alliance, new JoinSuccessCallback(this, stage));

    }
}
