/*
 * A single shared ModelListener that reacts to each player change by asking the network client to
 * update the city. It then removes the TimedUpdate that triggered the change from the player.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.ModelListener;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TimedUpdate;

public class ServerSyncListener implements ModelListener {
    /**
     * Created eagerly when the class loads, and getInstance always returns this one object.
     */
    private static ServerSyncListener instance = new ServerSyncListener();

    public static ServerSyncListener getInstance() {
        return instance;
    }

    @Override
    public void onChanged(Player player, TimedUpdate update) {
        GameServices.getNetworkClient().updateCity();
        // The update is removed only after the city update request has been issued.
        player.removeTimedUpdate(update);
    }
}
