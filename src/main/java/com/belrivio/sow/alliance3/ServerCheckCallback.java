/*
 * Checks that a reply names a server address and that the backup network client accepts a request
 * to it; only then does the sync continue with the stored server, type and coordinates.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.net.EmptyNetworkListener;

final class ServerCheckCallback extends NetCallback<ServerInfo> {
    final String server;
    final int type;
    final int x, y;

    ServerCheckCallback(String server, int type, int x, int y) {
        this.server = server;
        this.type = type;
        this.x = x;
        this.y = y;
    }

    @Override
    public void setResult(ServerInfo result) {
        // Both conditions must hold: a missing address skips the request, and either a missing
        // address or a false from request throws SERVER_NOT_FOUND out of setResult.
        if (result.hasAddress() &&
                GameServices.getBackupNetworkClient().request(result.getAddress(),
                        result.getPort(), new EmptyNetworkListener())) {
            PlayerActions.handleSyncResult(server, type, x, y);
        } else {
            throw ErrorCode.SERVER_NOT_FOUND.toException();
        }
    }
}
