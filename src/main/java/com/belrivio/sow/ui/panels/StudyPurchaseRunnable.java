/*
 * Runs after the purchase price is confirmed and calls PlayerActions.instantStudy with studyModel
 * as read from the view when it runs.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class StudyPurchaseRunnable implements Runnable {
    final StudyPurchaseListener owner;

    StudyPurchaseRunnable(StudyPurchaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.instantStudy(this.owner.owner.studyModel);
    }
}
