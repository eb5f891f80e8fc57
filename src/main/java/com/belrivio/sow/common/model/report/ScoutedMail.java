/*
 * Reports that a scout was sent at a city or a resource tile and whether it succeeded. It names
 * the hero, the position, the target's owner and the scouting player. Unlike the other mails,
 * tileId here holds a TileType index rather than a tile id. The city constructor stores SITE's
 * index and the tile constructor stores RESOURCE's index, and getTargetType turns it back into a
 * TileType through TileType.fromIndex.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.util.JsonName;

/**
 * Outgoing message on scout status / report
 */
public class ScoutedMail {

    @JsonName(name = "hero")
    public Hero hero;

    @JsonName(name = "x")
    public int tileX;

    @JsonName(name = "y")
    public int tileY;

    @JsonName(name = "tile")
    public int tileId;

    @JsonName(name = "user")
    public String userName;

    @JsonName(name = "city")
    public String cityName;

    @JsonName(name = "scnm")
    public String scenarioName;

    @JsonName(name = "succ")
    public boolean succeeded;

    public ScoutedMail() {
    }

    public TileType getTargetType() {
        return TileType.fromIndex(tileId);
    }

    public ScoutedMail(Player player, City city, Hero hero, boolean succeeded) {
        this.hero = hero;
        tileX = city.posX;
        tileY = city.posY;
        tileId = TileType.SITE.getIndex();
        userName = city.getPlayer().getName();
        cityName = city.getName();
        // scenarioName is the scouting player's name, while userName and cityName describe the
        // target.
        scenarioName = player.getName();
        this.succeeded = succeeded;
    }

    public ScoutedMail(Player player, Tile tile, Hero hero, boolean succeeded) {
        this.hero = hero;
        tileX = tile.getX();
        tileY = tile.getY();
        tileId = TileType.RESOURCE.getIndex();
        userName = tile.getOwner().getUserName();
        // For a tile, cityName takes the tile's own name and userName its owner's user name.
        cityName = tile.getName();
        scenarioName = player.getName();
        this.succeeded = succeeded;
    }
}
