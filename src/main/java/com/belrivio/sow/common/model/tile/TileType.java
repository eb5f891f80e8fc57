/*
 * Tile kinds whose stored index is the ordinal, so reordering the constants changes what saved
 * indices mean.
 */
package com.belrivio.sow.common.model.tile;

public enum TileType {
    INVALID,
    SITE,
    NORTHLING,
    RESOURCE,
    WONDER,
    MONSTER;

    /**
     * Throws ArrayIndexOutOfBoundsException for any index outside 0 to count() minus 1.
     */
    public static TileType fromIndex(int ordinal) {
        return TileType.values()[ordinal];
    }

    public static int count() {
        return TileType.values().length;
    }

    public int getIndex() {
        return this.ordinal();
    }
}
