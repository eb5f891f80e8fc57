/*
 * Confirmation action for the study cancel dialog; it calls PlayerActions.cancelStudy with no
 * arguments, so nothing from the pane is passed along.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class StudyCancelRunnable implements Runnable {
    final StudyCancelListener owner;

    StudyCancelRunnable(StudyCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.cancelStudy();
    }
}
