/*
 * On reply, ignores the server info and continues the sync with type code 2 and the stored x and
 * y.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.ServerInfo;

final class MoveCallback extends NetCallback<ServerInfo> {
    final String target;
    final int x, y;

    MoveCallback(String target, int x, int y) {
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public void setResult(ServerInfo result) {
        PlayerActions.handleSyncResult(target, 2, x, y);
    }
}
