/*
 * Callback for the confirm dialog in CancelConstructionTapListener; running it asks PlayerActions
 * to cancel the current construction.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class CancelConstructionAction implements Runnable {
    final CancelConstructionTapListener owner;

    CancelConstructionAction(CancelConstructionTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.cancelBuilding();
    }
}
