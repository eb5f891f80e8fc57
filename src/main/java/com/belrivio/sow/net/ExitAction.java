/*
 * Runnable whose run calls terminate on Services.galdanoHandler; ScreenStack's exit dialog
 * confirms with it.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.services.Services;

class ExitAction implements Runnable {
    public void run() {
        Services.galdanoHandler.terminate();
    }
}
