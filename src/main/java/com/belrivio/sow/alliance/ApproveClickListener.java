/*
 * Approve button handler for ApplicantInfoPage, attached only when the viewer has manage
 * authority.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class ApproveClickListener extends TapGestureListener {
    final ApplicantInfoPage outer;

    ApproveClickListener(ApplicantInfoPage page) {
        this.outer = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        // Sends the applicant through AllianceController.updateMemberRank; the page is dismissed
        // later by ApproveCompleteCallback, not here.
        AllianceController.updateMemberRank(outer.applicant, new ApproveCompleteCallback(this, outer.getStage()));
    }
}
