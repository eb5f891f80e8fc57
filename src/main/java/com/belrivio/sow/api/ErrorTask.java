/*
 * Delivers an error to a callback on the render thread and falls back to the sync error dialog.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.error.ErrorDialogs;

final class ErrorTask implements Runnable {
    final NetCallback callback;
    final ErrorCodeException error;

    ErrorTask(NetCallback callback, ErrorCodeException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // The dialog appears when there is no callback or when its onError returns false, meaning
        // the error was not handled.
        if (callback == null || !callback.onError(error)) {
            ErrorDialogs.showSyncError(error);
        }
    }
}
