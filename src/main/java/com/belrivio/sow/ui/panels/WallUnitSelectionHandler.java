/*
 * Handles selection from the wall troop list, using the gameplay package's GameEventListener
 * rather than the visual one the panels use. The event payload must be a Troop. It opens a
 * TrainDetailView for that troop on the owner's city and container, pushed as a new page on the
 * owner's lifecycle.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;

class WallUnitSelectionHandler implements GameEventListener {
    final WallDefensePanel owner;

    WallUnitSelectionHandler(WallDefensePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(GameEvent e) {
        Troop selectedTroop = (Troop) e.getPayload();
        TrainDetailView view = new TrainDetailView();
        view.setup(owner.model, selectedTroop, owner.container, false);
        owner.getLifecycle().pushPage(view);
    }
}
