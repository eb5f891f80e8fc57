/*
 * Runnable that rebuilds the given WorkQueueView's queue each time it is run.
 */
package com.belrivio.sow.building;

class PanelCloseAction implements Runnable {

    final WorkQueueView panel;

    PanelCloseAction(/* in */ WorkQueueView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.rebuildQueue();
    }
}
