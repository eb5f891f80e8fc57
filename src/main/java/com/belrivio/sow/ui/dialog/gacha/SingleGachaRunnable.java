/*
 * Deferred single draw run after the cash confirmation, reaching the gacha dialog through the
 * listener.
 */
package com.belrivio.sow.ui.dialog.gacha;

class SingleGachaRunnable implements Runnable {
    final SingleGachaClickListener listener;

    SingleGachaRunnable(final SingleGachaClickListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.gacha.doSingleGacha();
    }
}
