/*
 * Places a fixed set of tiles around a base point of (100, 100) and stores them in a map keyed by
 * packed coordinates, so getTile can look them up by x and y. buildLayout creates that map, so it
 * must run before getTile is called, and each call rebuilds the layout from scratch. Four tiles
 * use id 43001: the primary one is owned by the player's current city, and the other three get a
 * default CityInfo.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.tile.Tile;

import java.util.HashMap;

public class CityLayout {

    final MapCache owner;

    public Tile primaryTile;
    public Tile secondaryTile;
    public Tile tertiaryTile;

    private HashMap<Integer, Tile> tilesByPosition;
    /**
     * Base point that every tile offset in buildLayout is added to. The constructor fixes it at
     * 100, 100, so for example the secondary tile sits at 102, 102.
     */
    private int baseX, baseY;

    public CityLayout(MapCache owner) {
        this.owner = owner;
        this.baseX = 100;
        this.baseY = 100;
    }

    public void buildLayout() {
        // A fresh map on each call discards the tiles placed by any earlier build.
        tilesByPosition = new HashMap<Integer, Tile>();
        primaryTile =  Tile.create(0, Tile.packCoords(baseX, baseY), 43001);
        primaryTile.setOwner(new CityInfo(PlayerActions.getCity(), null));
        secondaryTile = Tile.create(0, Tile.packCoords(baseX + 2, baseY + 2), 41000);
        tertiaryTile = Tile.create(0, Tile.packCoords(baseX - 3, baseY - 1), 40000);
        putTile(primaryTile);
        putTile(secondaryTile);
        putTile(tertiaryTile);
        //other tiles
        putTile(Tile.create(0, Tile.packCoords(baseX-3, baseY+1), 40104));
        putTile(Tile.create(0, Tile.packCoords(baseX-6, baseY+2), 40301));
        putTile(Tile.create(0, Tile.packCoords(baseX, baseY-4), 41006));
        putTile(Tile.create(0, Tile.packCoords(baseX, baseY+4), 40200));
        putTile(Tile.create(0, Tile.packCoords(baseX-5, baseY+3), 40103));

        Tile t;

        t = Tile.create(0, Tile.packCoords(baseX+3, baseY-1), 43001);
        t.setOwner(new CityInfo());
        putTile(t);

        t = Tile.create(0, Tile.packCoords(baseX-5, baseY-1), 43001);
        t.setOwner(new CityInfo());
        putTile(t);

        t = Tile.create(0, Tile.packCoords(baseX+3, baseY+5), 43001);
        t.setOwner(new CityInfo());
        putTile(t);
    }

    private void putTile(Tile tile) {
        // The key is packed from the tile's own coordinates, so a later tile at the same position
        // replaces the earlier one.
        tilesByPosition.put(Tile.packCoords(tile.getX(), tile.getY()), tile);
    }

    public Tile getTile(int x, int y) {
        // Returns null for any position that buildLayout did not place.
        return tilesByPosition.get(Tile.packCoords(x,y));
    }
}
