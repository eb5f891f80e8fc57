/*
 * Kinds of map tile; only PRODUCTION has a default image path, and every other kind returns null.
 */
package com.belrivio.sow.common.model;

public enum TileType
{
    INVALID,
    CITY,
    FORTRESS,
    PRODUCTION,
    WALL
    ;

    public String getImagePath()
    {
        if (this == PRODUCTION)
            return "images_ext/building/empty_resource.png";
        else
            return null;
    }
}
