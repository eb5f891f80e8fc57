/*
 * Receives the asynchronously loaded tile for TouchMarkerLayer. When a tile arrives and the host
 * view is still visible, it attaches the tile's states and opens the matching dialog through the
 * owning layer.
 */
package com.belrivio.sow.map.layer;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.Tile;

class TouchMarkerListener extends NetCallback<Tile> {

    final TouchMarkerLayer owner;

    TouchMarkerListener(TouchMarkerLayer layer) {
        this.owner = layer;
    }

    @Override
    public void setResult(Tile candidate) {
        super.setResult(candidate);
        if(candidate != null && owner.host.isVisible()) {
            candidate.attachStates();
            owner.openTargetDialog(candidate);
        }
    }

}
