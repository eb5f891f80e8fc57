/*
 * Network callback that receives the world wonder tiles and installs them in its WonderTracker,
 * sorted by getFirst, then marks the tracker loaded.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.Tile;

import java.util.Collections;

class WonderLoadCallback extends NetCallback<Tile[]> {
    final WonderTracker owner;

    WonderLoadCallback(WonderTracker owner) {
        this.owner = owner;
    }

    @Override
    public void setResult(Tile[] value) {
        // A null result leaves the previous list and the loaded flag unchanged.
        if (value != null) {
            for (Tile tile : value) {
                // attachStates runs on every tile before it enters the list.
                tile.attachStates();
            }
            owner.wonders.clear();
            Collections.addAll(owner.wonders, value);
            // kept sorted by id so updates can use a binary search
            Collections.sort(owner.wonders, new WonderIndexComparator(this));
            owner.loaded = true;
        }
    }
}
