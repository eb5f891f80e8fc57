/*
 * Runs a callback's no-argument onSuccess on the render thread and turns a thrown
 * ErrorCodeException into an error dialog.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.error.ErrorDialogs;

final class SuccessTask implements Runnable {
    final NetCallback callback;

    SuccessTask(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onSuccess();
        } catch (ErrorCodeException e) {
            ErrorDialogs.showError(e);
        }
    }
}
