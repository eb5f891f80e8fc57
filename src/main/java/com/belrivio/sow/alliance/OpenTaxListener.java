/*
 * On tap, pushes a new AllianceFoundationPage, set up with only the owner page's parent group,
 * onto the owner's lifecycle.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenTaxListener extends TapGestureListener {
    final AlliancePage2 owner;

    OpenTaxListener(AlliancePage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        AllianceFoundationPage page = new AllianceFoundationPage();
        page.setup(owner.parentGroup);
        owner.getLifecycle().pushPage(page);
    }
}
