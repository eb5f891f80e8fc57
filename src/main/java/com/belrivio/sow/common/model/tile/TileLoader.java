/*
 * Reads data/tiles.json into the Tile2 metadata array, sorts it by id and checks each entry before
 * DataRegistry receives it through get. Untyped entries with ids from 44000 to 44999 are gathered
 * as castles; any other untyped entry fails the load. Typed entries get an empty data object when
 * theirs is missing, and their raw key maps are converted. The castle list ends up in
 * Tile2.castleMetadata, while the full array, castles included, is returned.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.ValidationException;
import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;

final class TileLoader implements Provider<DataRecord[]> {

    @Override
    public DataRecord[] get() {
        return loadTiles();
    }

    public DataRecord[] loadTiles() {
        ArrayList<Tile2> castles = new ArrayList<>();

        //load tiles
        Tile2.tileMetadata = CommonUtils.loadJson(Tile2[].class, "data/tiles.json");
        // The in-place sort runs before the loop, so castles are collected, and later stored, in
        // ascending id order.
        CommonUtils.sortById(Tile2.tileMetadata);

        /*
         * Processing loaded data
         */
        for (Tile2 tile : Tile2.tileMetadata) {

            if (tile.type == null) {
                // Integer division puts ids 44000 through 44999 here; an untyped tile outside that
                // range throws GameException.
                if (tile.id / 1000 == 44) {

                    castles.add(tile);
                } else {
                    throw new GameException();
                }
            } else {
                switch (tile.type) {
                    case NORTHLING:
                        if (tile.northling == null) {
                            tile.northling = new LordData();
                        }

                        // The defender map is converted only after a missing LordData has been
                        // replaced, so this call never sees a null northling.
                        CommonUtils.parseIntKeysRaw(tile.northling.defender);

                        tile.northling.initLoadouts();
                        break;

                    case RESOURCE:
                        if (tile.resource == null) {
                            tile.resource = new ResourceData();
                        }

                        // 596523 × 3600 = 2,147,482,800, which is just below Integer.MAX_VALUE
                        // (2,147,483,647), so getProduction's scaling by 3600 stays within int
                        // range.
                        if (tile.resource.amount > 596523) {
                            throw new ValidationException("INVALID DATA - TOO MANY RESOURCES ON TILE: can be overflow during calculation");
                        }

                        break;

                    case MONSTER:
                        if (tile.monster == null) {
                            tile.monster = new MonsterData();
                        }
                        CommonUtils.parseIntKeysRaw(tile.monster.defender);
                        break;

                    case SITE:
                        if (tile.site == null) {
                            tile.site = new SiteData();
                        }
                        break;

                    case WONDER:
                        if (tile.wonder == null) {
                            tile.wonder = new WonderData();
                        }
                        // The reward's item keys are converted only when a reward is defined; a
                        // default WonderData has none.
                        if (tile.wonder.reward != null) {
                            CommonUtils.parseIntKeysRaw(tile.wonder.reward.item);
                        }
                        break;

                    // INVALID is the only TileType constant not handled above, so an entry typed
                    // INVALID fails the whole load.
                    default:
                        throw new GameException();
                }
            }
        }

        //prepare castle data
        Tile2.castleMetadata = new Tile2[castles.size()];
        // The target array already has exactly the list's size, so toArray fills it in place
        // rather than allocating a new one.
        castles.toArray(Tile2.castleMetadata);

        return Tile2.tileMetadata;
    }
}
