/*
 * Delivers a decoded result to a callback's onSuccess(T) on the render thread and turns a thrown
 * ErrorCodeException into an error dialog.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.error.ErrorDialogs;

final class ResultTask implements Runnable {
    final NetCallback callback;
    final Object value;

    ResultTask(NetCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            callback.onSuccess(value);
        } catch (ErrorCodeException e) {
            ErrorDialogs.showError(e);
        }
    }
}
