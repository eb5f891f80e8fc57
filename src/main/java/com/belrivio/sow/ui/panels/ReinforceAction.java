package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;

class ReinforceAction implements Runnable {
    final ReinforceTapListener owner;

    ReinforceAction(ReinforceTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks for confirmation, priced from the reinforce cost against the city's resources. The
        // upgrade runs only on confirm.
        ActionConfirm.confirmAction(ResourceCost.priceOf(owner.panel.displayBuilding.getReinforceCost(),
                owner.panel.city.getResources()), new ReinforceDoneAction(this));
    }
}
