/*
 * Applies an alliance shop snapshot to the player's current alliance, read when the response
 * arrives. With no alliance the data is dropped, but the delegate still receives it.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;

final class OwnerCallback extends ChainedCallback<AllianceShopSnapshot> {
    OwnerCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(AllianceShopSnapshot shopData) {
        Alliance alliance = PlayerActions.player.getAlliance();
        if (alliance != null) {
            alliance.applyShopData(shopData);
        }
        super.onSuccess(shopData);
    }
}
