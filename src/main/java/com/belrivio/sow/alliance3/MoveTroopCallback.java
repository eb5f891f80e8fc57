/*
 * Continues the sync with type code 2 and the ids of the origin and destination tile maps; the
 * server info reply is ignored.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.common.model.tile.TileMap;

final class MoveTroopCallback extends NetCallback<ServerInfo> {
    final String target;
    final TileMap origin;
    final TileMap destination;

    MoveTroopCallback(String target, TileMap origin, TileMap destination) {
        this.target = target;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void setResult(ServerInfo result) {
        // Unlike MoveCallback, the two numbers passed on are tile map ids taken from objects, not
        // values given directly at construction.
        PlayerActions.handleSyncResult(target, 2, origin.id, destination.id);
    }
}
