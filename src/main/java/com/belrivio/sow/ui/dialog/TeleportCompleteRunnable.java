/*
 * Runs when the teleport completion message is acknowledged, and closes the teleport dialog.
 */
package com.belrivio.sow.ui.dialog;

class TeleportCompleteRunnable implements Runnable {
        final TeleportDialog owner;

        TeleportCompleteRunnable(TeleportDialog teleportDialog) {
            this.owner = teleportDialog;
        }

        @Override
        public void run() {
            owner.dismiss();
        }
    }
