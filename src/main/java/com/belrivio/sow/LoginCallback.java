/*
 * Second step of the server login chain. It takes the Player from getUser and initialises its
 * components. A player with an alliance has it fetched through ProfileDownloadCallback; one
 * without gets PlayerActions initialised and the ServerGame session started at once.
 */
package com.belrivio.sow;

import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.net.ServerMessageHandler;

class LoginCallback
extends NetCallback<Player> {
    final ServerConfigCallback parentCallback;

    LoginCallback(ServerConfigCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    public void setResult(Player profile) {
        super.setResult(profile);
        profile.initComponents();
        if (profile.hasAlliance()) {
            AllianceController.fetchAllianceById(profile.getAllianceId(), new ProfileDownloadCallback(this, profile));
        } else {
            PlayerActions.initialize(profile, new ServerMessageHandler());
            this.parentCallback.game.startSession();
        }
    }
}
