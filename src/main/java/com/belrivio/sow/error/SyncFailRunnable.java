/*
 * Shows the sync failure message on the render thread; the loader's finish is not called from
 * here.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.common.i18n.TextManager;

class SyncFailRunnable implements Runnable {
    final SyncRunnable owner;

    SyncFailRunnable(SyncRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorDialogs.showMessage(TextManager.getText("ui", "image.loader.impossible"));
    }
}
