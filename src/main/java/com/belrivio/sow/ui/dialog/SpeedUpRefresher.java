/*
 * Runnable that rebuilds the speed-up dialog by calling refresh; SpeedUpDialog hands it to
 * OnCompleteAction with the task.
 */
package com.belrivio.sow.ui.dialog;

class SpeedUpRefresher implements Runnable {
    final SpeedUpDialog dialog;

    SpeedUpRefresher(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.refresh();
    }
}
