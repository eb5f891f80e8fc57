/*
 * A map position with owner and display names, serialised as x, y, user and name, and built empty
 * for JSON, from a tile, or from given values.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.model.tile.Tile;

public class MapUser {
    public static int DEFAULT_CAPACITY = 50;

    @JsonName(name = "x")
    public int posX;

    @JsonName(name = "y")
    public int posY;

    @JsonName(name = "user")
    public String userName;

    @JsonName(name = "name")
    public String displayName;

    public MapUser() {
    }

    public MapUser(Tile tile) {
        this.posX = tile.getX();
        this.posY = tile.getY();
        this.displayName = tile.getName();
        // The tile's owner becomes userName while the tile's own name becomes displayName.
        this.userName = tile.getOwnerName();
    }

    public MapUser(int posX, int posY, String userName, String displayName) {
        this.posX = posX;
        this.posY = posY;
        this.userName = userName;
        this.displayName = displayName;
    }
}
