/*
 * When the server returns an alliance, the result is passed to the base callback and then handed
 * to AllianceController as the current alliance.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;

class NotifyCallback extends NetCallback<Alliance> {
    final ServerMessageHandler owner;

    NotifyCallback(ServerMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void setResult(Alliance result) {
        super.setResult(result);
        AllianceController.setAlliance(result);
    }
}
