/*
 * Confirmation action for the training cancel dialog: it cancels barracks or wall training
 * according to the view's barracks flag, then rebuilds the view and lays it out in its scroll pane
 * straight away.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;

class TrainCancelRunnable implements Runnable {
    final TrainCancelListener owner;

    TrainCancelRunnable(TrainCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.owner.barracks) {
            PlayerActions.cancelTraining();
        } else {
            PlayerActions.cancelWallTraining();
        }
        this.owner.owner.refresh();
        UiHelper.layoutInScrollPane(this.owner.owner);
    }
}
