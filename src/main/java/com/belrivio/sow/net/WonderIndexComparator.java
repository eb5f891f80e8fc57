/*
 * Raw Comparator that WonderLoadCallback uses to sort loaded wonder tiles; compare casts both
 * arguments to Tile and delegates to compareByIndex.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.common.model.tile.Tile;

import java.util.Comparator;

/**
 * Orders tiles by ascending getFirst, the same order WonderIdComparator searches in.
 */
class WonderIndexComparator implements Comparator {
    final WonderLoadCallback owner;

    WonderIndexComparator(WonderLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * A non-Tile argument throws ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareByIndex((Tile) o1, (Tile) o2);
    }

    public int compareByIndex(Tile w1, Tile w2) {
        return Integer.compare(w1.getFirst(), w2.getFirst());
    }
}
