/*
 * Gives onConnected, onConnectFailed, onMessage and onDisconnected empty bodies, so connection
 * events and messages passed to this listener are ignored.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.api.NetListener;

public class EmptyNetworkListener implements NetListener {
    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onDisconnected() {

    }
}
