/*
 * On tap, hands a ReinforceAction to panel.runUnlessExiled, which decides whether it runs; the
 * action then asks for cash confirmation before upgrading.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ReinforceTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    ReinforceTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        panel.runUnlessExiled(new ReinforceAction(this));
    }
}
