/*
 * Runs on dialog confirm: sends the buy request for the listener's deal id, with
 * PurchaseResponseCallback on the window's stage handling the reply.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class PurchaseConfirmTask implements Runnable {
    final PurchaseClickListener listener;

    PurchaseConfirmTask(PurchaseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlayerActions.buyMerchantDeal(listener.dealId, new PurchaseResponseCallback(this, listener.window.getStage()));
    }
}
