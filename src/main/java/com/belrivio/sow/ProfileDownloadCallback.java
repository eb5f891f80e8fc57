/*
 * Third step of the login chain, created only when the player has an alliance. It stores the
 * fetched Alliance on the player and initialises PlayerActions with the alliance in place. Then it
 * starts the ServerGame session, which it reaches through the LoginCallback's parent.
 */
package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.net.ServerMessageHandler;

class ProfileDownloadCallback
extends NetCallback<Alliance> {
    final LoginCallback parent;
    final Player profile;

    ProfileDownloadCallback(LoginCallback parent, Player profile) {
        this.parent = parent;
        this.profile = profile;
    }

    public void setResult(Alliance alliance) {
        super.setResult(alliance);
        this.profile.setAlliance(alliance);
        PlayerActions.initialize(this.profile, new ServerMessageHandler());
        this.parent.parentCallback.game.startSession();
    }
}
