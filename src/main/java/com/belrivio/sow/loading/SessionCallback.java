/*
 * Receives the kingdom map after a successful connect. It switches the task manager off remote
 * mode and gives it the map, sets the kingdom and saves its id, then finishes ServerConnectStep.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.net.PrefsStore;

class SessionCallback extends NetCallback<TileMap> {
    final ServerConnectStep step;

    SessionCallback(ServerConnectStep step) {
        this.step = step;
    }

    @Override
    public void onSuccess(TileMap result) {
        super.onSuccess(result);
        GameServices.getTaskManager().setRemote(false);
        GameServices.getTaskManager().setMap(result);
        PlayerActions.setKingdom(result);
        PrefsStore.setUserKingdom(result.id);
        step.finish();
    }
}
