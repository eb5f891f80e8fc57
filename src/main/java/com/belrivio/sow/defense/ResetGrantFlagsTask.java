/*
 * When run, marks the defense strategy page as changed and needing a refresh, reaching the page
 * through the listener.
 */
package com.belrivio.sow.defense;

class ResetGrantFlagsTask implements Runnable {
    final ConfirmGrantListener listener;

    ResetGrantFlagsTask(ConfirmGrantListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.screen.changed = true;
        listener.screen.needsRefresh = true;
    }
}
