/*
 * Deny button handler for ApplicantInfoPage, attached only for viewers with manage authority.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class DenyClickListener extends TapGestureListener {
    final ApplicantInfoPage outer;

    DenyClickListener(ApplicantInfoPage applicantInfoPage) {
        this.outer = applicantInfoPage;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // updateApplicantStatus gets no callback, so the page is dismissed right after the request
        // is sent.
        AllianceController.updateApplicantStatus(outer.applicant);
        outer.getLifecycle().tryDismiss();
    }
}
