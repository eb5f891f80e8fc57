/*
 * Final step of the reinforce chain, run after cash confirmation; it upgrades the panel's
 * displayBuilding at buildingIndex, reached through ReinforceAction and its listener.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class ReinforceDoneAction implements Runnable {
    final ReinforceAction owner;

    ReinforceDoneAction(ReinforceAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.upgradeBuilding(owner.owner.panel.buildingIndex, owner.owner.panel.displayBuilding);
    }
}
