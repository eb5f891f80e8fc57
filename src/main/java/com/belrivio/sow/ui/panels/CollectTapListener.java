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
        // Taps once the construction is complete are ignored; it finishes on its own then.
        if (!panel.city.construction.isReady())
            PlayerActions.finishBuilding();
    }
}
