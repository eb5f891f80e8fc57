/*
 * First step of the login chain: once loginAccount yields a server id, it requests the user with a
 * LoginCallback that links back here.
 */
package com.belrivio.sow;

import com.belrivio.sow.api.NetCallback;

class ServerConfigCallback
extends NetCallback<String> {
    final ServerGame game;

    ServerConfigCallback(ServerGame game) {
        this.game = game;
    }

    public void setResult(String serverId) {
        super.setResult(serverId);
        GameServices.getNetworkClient().getUser(new LoginCallback(this));
    }
}
