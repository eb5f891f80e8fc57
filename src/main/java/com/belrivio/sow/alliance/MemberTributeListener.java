/*
 * Row-selection listener for an ApplicantListPanel. On each event it looks up the viewer's
 * membership in the panel's alliance data and, unless the viewer is an intern, pushes an
 * ApplicantInfoPage for the selected applicant using the panel's city and container.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;

class MemberTributeListener implements GameEventListener {
    final ApplicantListPanel panel;

    MemberTributeListener(ApplicantListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(GameEvent e1) {
        // Reads the panel's current fields at event time, keyed by `panel.player.ownerId()`.
        AllianceMember self = panel.allianceData.getMember(panel.player.ownerId());
        // Interns are ignored, so no detail page opens for them.
        if (self.getRole() != MemberRole.INTERN) {
            // The payload must be an AllianceApplicant, otherwise this cast throws.
            AllianceApplicant item1 = (AllianceApplicant) e1.getPayload();
            ApplicantInfoPage page1 = new ApplicantInfoPage();
            page1.setup(panel.city, item1, panel.container);
            panel.getLifecycle().pushPage(page1);
        }
    }
}
