/*
 * Compares a tile's getFirst value with a bare integer id, letting WonderTracker find a wonder
 * with CommonUtils.binarySearchList over its list sorted the same way.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.Comparison;

class WonderIdComparator implements Comparison<Tile, Integer> {
    final WonderTracker owner;

    WonderIdComparator(WonderTracker owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Tile a, Integer b) {
        return Integer.compare(a.getFirst(), b);
    }
}
