/*
 * Confirm callback from DismissBuildingTapListener that demolishes the panel's building, reading
 * buildingIndex and building only when it runs.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class DismissBuildingAction implements Runnable {
    final DismissBuildingTapListener owner;

    DismissBuildingAction(DismissBuildingTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.demolishBuilding(owner.panel.buildingIndex, owner.panel.building);
    }
}
