/*
 * Runs after the instant price is confirmed: it trains count troops with gems at the barracks or
 * the wall according to the view's flag, then rebuilds the view and lays it out again.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;

class TrainInstantRunnable implements Runnable {
    /**
     * Count captured at tap time, matching the price that was confirmed.
     */
    final int count;
    final TrainInstantListener owner;

    TrainInstantRunnable(TrainInstantListener owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        if (this.owner.owner.barracks) {
            PlayerActions.trainTroopsWithGems(this.owner.owner.troop, this.count);
        } else {
            PlayerActions.trainWallTroopsWithGems(this.owner.owner.troop, this.count);
        }
        this.owner.owner.refresh();
        UiHelper.layoutInScrollPane(this.owner.owner);
    }
}
