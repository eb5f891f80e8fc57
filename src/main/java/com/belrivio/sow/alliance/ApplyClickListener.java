/*
 * Handles the join button tap when the target alliance is not open: it sends the page's alliance
 * to AllianceController.kickMember with an ApplySuccessCallback.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class ApplyClickListener extends TapGestureListener {
    final JoinAlliancePage outer;

    ApplyClickListener(JoinAlliancePage allianceResultPage) {
        this.outer = allianceResultPage;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        // The stage is captured now so the callback can still show its notice after the page is
        // dismissed.
        Stage stage = outer.getStage();
        AllianceController.kickMember(outer.alliance, new ApplySuccessCallback(this, stage));
    }
}
