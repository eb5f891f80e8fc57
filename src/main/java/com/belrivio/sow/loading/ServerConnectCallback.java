/*
 * Forwards the server-info reply to ServerConnectStep.applyServerInfo, which decides whether to
 * proceed, redirect, show maintenance or reject the client.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.ServerInfo;

class ServerConnectCallback extends NetCallback<ServerInfo> {
    final ServerConnectStep step;

    ServerConnectCallback(ServerConnectStep step) {
        this.step = step;
    }

    @Override
    public void onSuccess(ServerInfo serverInfo) {
        step.applyServerInfo(serverInfo);
    }
}
