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
        // Asks for confirmation, priced from the building cost at the city's construction speed.
        // The upgrade runs only on confirm.
        ActionConfirm.confirmCash(ResourceCost.priceOf(owner.panel.displayBuilding.cost,
                owner.panel.city.getConstructSpeed()), new ReinforceDoneAction(this));
    }
}
