/*
 * Runs after the instant price is confirmed and calls PlayerActions.studyWithCrystal with
 * studyModel as read from the view when it runs.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class StudyInstantRunnable implements Runnable {
    final StudyInstantListener owner;

    StudyInstantRunnable(StudyInstantListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.studyWithCrystal(this.owner.owner.studyModel);
    }
}
