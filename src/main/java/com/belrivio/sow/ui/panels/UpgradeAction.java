/*
 * Middle step of the upgrade chain: it hands UpgradeDoneAction to ActionConfirm.confirmCash, which
 * performs the upgrade. ReinforceAction has the same shape but prices with priceOf instead of
 * getCostOf.
 */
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
        // Asks for confirmation, priced from displayBuilding.cost at the city's construction speed.
        ActionConfirm.confirmCash(ResourceCost.getCostOf(owner.panel.displayBuilding.cost,
                owner.panel.city.getConstructSpeed()), new UpgradeDoneAction(this));
    }
}
