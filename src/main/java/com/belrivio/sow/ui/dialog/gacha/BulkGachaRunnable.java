/*
 * Deferred bulk draw run after the cash confirmation, reaching the gacha dialog through the
 * listener.
 */
package com.belrivio.sow.ui.dialog.gacha;

class BulkGachaRunnable implements Runnable {
    final BulkGachaClickListener listener;

    BulkGachaRunnable(final BulkGachaClickListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.gacha.doBulkGacha();
    }
}
