/*
 * On tap, passes a TrainTroopsAction to panel.runUnlessExiled; unlike the upgrade and reinforce
 * paths, no cash confirmation comes before the action.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainTroopsTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    TrainTroopsTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        panel.runUnlessExiled(new TrainTroopsAction(this));
    }
}
