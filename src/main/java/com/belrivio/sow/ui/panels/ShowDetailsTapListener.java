package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Opens the speed-up dialog for the city's current construction.
 */
class ShowDetailsTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    ShowDetailsTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // A new dialog is made per tap. Its task comes from city.construction, not panel.building.
        SpeedUpDialog sud = new SpeedUpDialog();
        sud.setTask(new ConstructionAction(panel.city.construction));
        sud.show(panel.getStage());
    }
}
