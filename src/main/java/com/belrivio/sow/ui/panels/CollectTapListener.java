package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Finishes the city's construction on tap.
 */
class CollectTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    CollectTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Taps while a request is pending are ignored, so finishBuilding is not sent twice.
        if (!panel.city.building.isRequestPending())
            PlayerActions.finishBuilding();
    }
}
