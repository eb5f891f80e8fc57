/*
 * Dismiss handler for the defense strategy confirmation dialog. It first clears the strategy
 * page's changed state, so the following dismiss or tryDismiss passes the close guard instead of
 * prompting again, then closes or retries according to the flag.
 */
package com.belrivio.sow.alliance2;

class ConfirmRunnable implements Runnable {

    private boolean dismissAfter;
    DefensePanel panel;

    public ConfirmRunnable(DefensePanel panel, boolean dismissAfter) {
        this.panel = panel;
        this.dismissAfter = dismissAfter;
    }

    @Override
    public void run() {
        panel.strategyPanel.clearChanged();
        if (dismissAfter) {
            panel.dismiss();
        } else {
            panel.tryDismiss();
        }
    }
}
