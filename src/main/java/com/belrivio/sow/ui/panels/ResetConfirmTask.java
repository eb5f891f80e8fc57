/*
 * Sends the reset request on confirm, passing the model's current rankCost, with
 * ResetResponseCallback handling the snapshot that comes back.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class ResetConfirmTask implements Runnable {
    final ResetButtonListener listener;

    ResetConfirmTask(ResetButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlayerActions.buyShopItem(listener.window.model.rankCost, new ResetResponseCallback(this, listener.window.getStage()));
    }
}
