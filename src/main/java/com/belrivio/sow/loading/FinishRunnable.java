/*
 * Runnable that finishes a FinishStep; it is handed to the terms dialog.
 */
package com.belrivio.sow.loading;

class FinishRunnable implements Runnable {
    final FinishStep step;

    FinishRunnable(FinishStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.finish();
    }
}
