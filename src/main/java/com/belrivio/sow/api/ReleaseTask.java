/*
 * Posted task that shows the generic network error dialog when it runs.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.error.ErrorDialogs;

class ReleaseTask implements Runnable {
    final ResponseHandler owner;

    ReleaseTask(ResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorDialogs.showNetworkError();
    }
}
