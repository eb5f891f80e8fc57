/*
 * Periodic action owned by TrainDetailView, built with an interval of 0.2 passed to
 * IntervalAction. Each update resets the selector's cap to the count the city can afford after the
 * cost reduction, prices the selected count and pushes that cost to the cost panel. It returns
 * false from every update, and refresh removes it through clear before adding a new one.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.TrainingTask;

class TrainProgressAction extends IntervalAction {
    final TrainDetailView owner;

    TrainProgressAction(TrainDetailView view) {
        super(0.2f);
        this.owner = view;
    }

    @Override
    public boolean update(float delta) {
        // Overwrites the cap on each tick with what the city can afford now.
        this.owner.troopSelector.setMaxCount(this.owner.city.getAffordableCount(this.owner.troop.cost, TrainingTask.computeCostReduction(this.owner.city, this.owner.troop)));
        ResourceCost costs = TrainingTask.calculateCost(this.owner.city, this.owner.troop, this.owner.troopSelector.getCount());
        this.owner.resourceBar.update(this.owner.city, costs);
        return false;
    }
}
