/*
 * Runs a callback's onComplete on the render thread and turns a thrown ErrorCodeException into an
 * error dialog.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.error.ErrorDialogs;

final class CompleteTask implements Runnable {
    final NetCallback callback;

    CompleteTask(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onComplete();
        } catch (ErrorCodeException e) {
            ErrorDialogs.showError(e);
        }
    }
}
