/*
 * Restores the player's current alliance research state from a server snapshot and refreshes the
 * research view.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearchSnapshot;
import com.belrivio.sow.visual.GameEvent;

final class AllianceResearchUpdateCallback extends ChainedCallback<AllianceResearchSnapshot> {

    AllianceResearchUpdateCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(AllianceResearchSnapshot research) {
        // The alliance is read from the player when the response arrives, not captured when the
        // request was made.
        Alliance alliance = PlayerActions.player.getAlliance();
        // With no alliance the snapshot is dropped, yet the delegate below still receives it.
        if (alliance != null) {
            alliance.getResearchManager().restore(research);
            // update view
            GameServices.getResourceManager().dispatch(GameEvent.AllianceResearchUpdated);
        }
        super.onSuccess(research);
    }
}
