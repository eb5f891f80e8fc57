package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;

class UpgradeAction implements Runnable {
    final UpgradeTapListener owner;

    UpgradeAction(UpgradeTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks for confirmation, priced from displayBuilding.cost against the city's resources.
        ActionConfirm.confirmAction(ResourceCost.getCostOf(owner.panel.displayBuilding.cost,
                owner.panel.city.getResources()), new UpgradeDoneAction(this));
    }
}
