/*
 * Dialog action for the maintenance notice: it opens the maintenance page in the in-app frame,
 * then exits the application.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.services.Services;

class MaintenanceExit implements Runnable {
    final ServerConnectStep step;

    MaintenanceExit(ServerConnectStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        Services.innerFrameService.open(TextManager.getText("url", "maintenance"));
        Gdx.app.exit();
    }
}
