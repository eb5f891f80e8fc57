/*
 * Calls PlayerActions.startBuilding for the panel's buildingIndex and displayBuilding;
 * TrainTroopsTapListener reaches it only through panel.runUnlessExiled.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class TrainTroopsAction implements Runnable {
    final TrainTroopsTapListener owner;

    TrainTroopsAction(TrainTroopsTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.startBuilding(owner.panel.buildingIndex, owner.panel.displayBuilding);
    }
}
