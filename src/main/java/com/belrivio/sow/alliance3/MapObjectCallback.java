/*
 * Applies a speedup of the server-returned amount to the player. It then starts the cooldown of
 * the alliance research mapped from that speedup type, stamped with the player's current second,
 * before the delegate is notified.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.model.item.SpeedupType;

final class MapObjectCallback extends ChainedCallback<Integer> {
    final SpeedupType mapObject;

    MapObjectCallback(NetCallback delegate, SpeedupType mapObject) {
        super(delegate);
        this.mapObject = mapObject;
    }

    @Override
    public void onSuccess(Integer response) {
        mapObject.applySpeedup(PlayerActions.player, response);
        AllianceResearchType type = AllianceResearchType.fromShortenTarget(mapObject);
        PlayerActions.player.getAllianceManager().startResearchCooldown(type, PlayerActions.player.getSecond());
        super.onSuccess(response);
    }
}
