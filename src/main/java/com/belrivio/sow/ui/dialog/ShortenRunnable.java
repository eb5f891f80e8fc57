/*
 * Runs after cash confirmation: shortens the task first, then dismisses the dialog.
 */
package com.belrivio.sow.ui.dialog;

class ShortenRunnable implements Runnable {
    final ShortenClickListener listener;

    ShortenRunnable(ShortenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.task.shorten();
        listener.dialog.dismiss();
    }
}
