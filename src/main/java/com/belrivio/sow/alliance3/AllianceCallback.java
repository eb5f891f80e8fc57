/*
 * Stores the first element of the server's alliance array as the player's alliance and announces
 * the change; as a plain NetCallback it forwards nothing further.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.visual.GameEvent;

final class AllianceCallback extends NetCallback<Alliance[]> {

    @Override
    public void onSuccess(Alliance[] alliances) {
        if (alliances != null) {
            PlayerActions.player.setAlliance(alliances[0]);
            // A null first entry is still passed to setAlliance, but presence is joined only when
            // there is an alliance.
            if (alliances[0] != null) {
                GameServices.getSessionManager().joinPresence();
            }
            GameServices.getResourceManager().dispatch(GameEvent.AllianceUpdated);
        }
    }
}
