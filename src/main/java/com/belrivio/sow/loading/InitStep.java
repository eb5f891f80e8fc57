/*
 * Loading step that sets static hooks: the event manager as March's listener, the input manager as
 * CraftTask's listener and the server sync listener as TimedUpdate's handler. It then finishes at
 * once without a network call.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.TimedUpdate;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.net.ServerSyncListener;

class InitStep extends Task {
    @Override
    public void run() {
        March.setListener(GameServices.getEventManager());
        CraftTask.setListener(GameServices.getInputManager());
        TimedUpdate.setHandler(ServerSyncListener.getInstance());
        finish();
    }
}
