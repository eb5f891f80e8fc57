/*
 * On tap, builds an ApplicantListPanel for the owner page's city and parent group and pushes it
 * onto the owner's page lifecycle.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenApplicantListListener extends TapGestureListener {
    final AlliancePage2 owner;

    OpenApplicantListListener(AlliancePage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        ApplicantListPanel page = new ApplicantListPanel();
        page.setup(owner.city, owner.parentGroup);
        owner.getLifecycle().pushPage(page);
    }
}
