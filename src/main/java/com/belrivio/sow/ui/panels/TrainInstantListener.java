/*
 * Tap handler for the instant button: it reads the selected count and, only when it is positive,
 * prices the troop's cost at the training speed for that count with priceOfCost and asks
 * confirmCash to approve it.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainInstantListener extends TapGestureListener {
    final TrainDetailView owner;

    TrainInstantListener(TrainDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        int count = this.owner.troopSelector.getCount();
        // A zero count does nothing; the count is captured now and passed to the runnable, so
        // later selector changes do not alter the confirmed order.
        if (count > 0) {
            ActionConfirm.confirmCash(ResourceCost.priceOfCost(this.owner.troop.cost, this.owner.city.getTrainSpeed(), count), new TrainInstantRunnable(this, count));
        }
    }
}
