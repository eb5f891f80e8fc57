/*
 * Carries a grid version plus either the full tile list or the changed tiles keyed by packed
 * coordinate. Each constructor fills one of the two, and TileGrid.applyDiff uses the list when it
 * is non-null.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.HashMap;

public class TileSnapshot {

    @JsonName(name = "v") public int version;

    @JsonType(type = Tile.class)
    @JsonName(name = "w") public ArrayList<Tile> tiles;

    @JsonDictionary(types = {Integer.class, Tile.class})
    @JsonName(name = "d") public HashMap<Integer, Tile> tilesByKey;

    public TileSnapshot() {
    }

    public TileSnapshot(int version, ArrayList<Tile> tiles) {
        this.version = version;
        this.tiles = tiles;
    }

    public TileSnapshot(int version, HashMap<Integer, Tile> tilesByKey) {
        this.version = version;
        this.tilesByKey = tilesByKey;
    }
}
