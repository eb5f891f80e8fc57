/*
 * Runs after cash confirmation in the upgrade chain and calls upgradeBuildingWithItem, not
 * ReinforceDoneAction's upgradeBuilding, for the panel's buildingIndex and displayBuilding.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class UpgradeDoneAction implements Runnable {
    final UpgradeAction owner;

    UpgradeDoneAction(UpgradeAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.upgradeBuildingWithItem(owner.owner.panel.buildingIndex, owner.owner.panel.displayBuilding);
    }
}
