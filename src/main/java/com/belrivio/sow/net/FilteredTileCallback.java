/*
 * Receives the tile snapshot for one map load request and applies it to the given grid as a diff.
 * The result is applied only while the cache still holds the same map and no later load has been
 * recorded for the same index. On error it turns off the cache's throttle flag and zeroes that
 * slot's load time, then falls back to the default error handling.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.tile.TileGrid;
import com.belrivio.sow.common.model.tile.TileSnapshot;

class FilteredTileCallback extends NetCallback<TileSnapshot> {

    final MapCache cache;
    final int mapId;
    final int index;
    final int loadTime;

    final TileGrid grid;


    FilteredTileCallback(MapCache cache, int mapId, int index, int loadTime, TileGrid grid) {
        this.cache = cache;
        this.mapId = mapId;
        this.index = index;
        this.loadTime = loadTime;
        this.grid = grid;
    }

    @Override
    public void setResult(TileSnapshot snapshot) {
        // skip results for another map or ones superseded by a later load
        if (cache.map == null || cache.map.id != mapId) return;
        // A strictly later recorded load wins. With loadTime 50 and a recorded value of 60 the
        // snapshot is dropped, while an equal value of 50 still applies it.
        if (cache.lastLoadTimes[index] > loadTime) return;

        grid.applyDiff(snapshot);
    }

    @Override
    public boolean onError(ErrorCodeException e) {
        cache.throttleEnabled = false;
        // With the slot at 0, the check in setResult passes for any later result for this index
        // whose load time is 0 or more.
        cache.lastLoadTimes[index] = 0;
        return super.onError(e);
    }

}
