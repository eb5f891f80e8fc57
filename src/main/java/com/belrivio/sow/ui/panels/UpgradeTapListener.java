/*
 * On tap, passes an UpgradeAction to panel.runUnlessExiled, which decides whether the cash
 * confirmation and upgrade go ahead.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class UpgradeTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    UpgradeTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        panel.runUnlessExiled(new UpgradeAction(this));
    }
}
