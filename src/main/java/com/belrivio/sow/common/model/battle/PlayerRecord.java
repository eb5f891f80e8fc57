/*
 * Captures a snapshot of one side of a battle: who the player is, their alliance, a packed tile
 * position and their hero's level, type and equipment. Each constructor pulls these values from a
 * different source: a city alone, a march (optionally with a tile or an explicit hero), or a city
 * paired with a march. A missing alliance leaves allianceId at 0 and allianceName null. A missing
 * hero leaves heroId and heroLevel at 0 and heroEquipment null. The exp and heroUp fields are only
 * ever set by updateHero.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.TreeMap;

public class PlayerRecord {
    @JsonName(name = "id")
    public int id;

    @JsonName(name = "name")
    public String name;

    @JsonName(name = "city")
    public String city;

    @JsonName(name = "alli")
    public String allianceName;

    @JsonName(name = "aid")
    public int allianceId;

    @JsonName(name = "tile")
    public int tile;

    @JsonName(name = "hero")
    public int heroId;

    @JsonName(name = "h_lv")
    public int heroLevel;

    @JsonName(name = "h_up")
    public boolean heroUp;

    /**
     * The dictionary annotation declares Integer keys and Equipment values for this map.
     */
    @JsonDictionary(types = {Integer.class, Equipment.class})
    @JsonName(name = "h_eq")
    public TreeMap<Integer, Equipment> heroEquipment;

    @JsonName(name = "exp")
    public int exp;

    /**
     * Leaves every field at its Java default.
     */
    public PlayerRecord() {}

    /**
     * Takes identity, name, city name and tile from the city and its player; the hero comes from
     * the city's defender.
     */
    public PlayerRecord(City city) {
        this.id = city.getPlayer().ownerId();
        this.name = city.getPlayer().getName();
        this.city = city.getName();
        // The tile is packed from the city's X and Y coordinates rather than taken from a Tile
        // object.
        this.tile = Tile.packCoords(city.posX, city.posY);

        if(city.getPlayer().hasAlliance()) {
            this.allianceId = city.getPlayer().getAllianceId();
            this.allianceName = city.getPlayer().getAlliance().getName();
        }

        // When the city has no defender, every hero field keeps its default.
        if(city.getDefender()!=null) {
            Hero hero = city.getDefender();
            heroLevel = hero.getLevel();
            heroId = hero.getTypeId();
            heroEquipment = hero.getEquipments();
        }
    }

    /**
     * Takes identity and hero from the march, but the position from the given tile's getFirst()
     * instead of the march's start tile.
     */
    public PlayerRecord(Tile tile, March march) {
        id = march.getCurrentOwnerId();
        name = march.getOwnerName();
        // The city field receives the march owner's tag, not a city name.
        city = march.getOwnerTag();
        this.tile = tile.getFirst();

        if(march.getOwner().hasAlliance()) {
            allianceId = march.getOwner().getAllianceId();
            allianceName = march.getOwner().getAllianceName();
        }

        if(march.getArmy().hero!=null) {
            heroLevel = march.getArmy().hero.getLevel();
            heroId = march.getArmy().hero.getTypeId();
            heroEquipment = march.getArmy().hero.getEquipments();
        }
    }

    /**
     * Same as the tile-and-march constructor, except that the position is the march's start tile.
     */
    public PlayerRecord(March march) {
        id = march.getCurrentOwnerId();
        name = march.getOwnerName();
        city = march.getOwnerTag();
        this.tile = march.getStartTile();

        if(march.getOwner().hasAlliance()) {
            allianceId = march.getOwner().getAllianceId();
            allianceName = march.getOwner().getAllianceName();
        }

        if(march.getArmy().hero!=null) {
            heroLevel = march.getArmy().hero.getLevel();
            heroId = march.getArmy().hero.getTypeId();
            heroEquipment = march.getArmy().hero.getEquipments();
        }
    }

    /**
     * Mixes two sources: only the id comes from the march. Name, city name, tile, alliance and
     * hero all come from the city, so the hero is the city defender even when the march carries
     * one.
     */
    public PlayerRecord(City city, March march) {
        this.id = march.getCurrentOwnerId();
        this.name = city.getPlayer().getName();
        this.city = city.getName();
        this.tile = Tile.packCoords(city.posX, city.posY);

        if(city.getPlayer().hasAlliance()) {
            this.allianceId = city.getPlayer().getAllianceId();
            this.allianceName = city.getPlayer().getAlliance().getName();
        }

        if(city.getDefender()!=null) {
            Hero hero = city.getDefender();
            this.heroLevel = hero.getLevel();
            this.heroId = hero.getTypeId();
            this.heroEquipment = hero.getEquipments();
        }
    }

    /**
     * Uses the explicitly passed hero instead of the march army's hero; a null hero leaves the
     * hero fields at their defaults.
     */
    public PlayerRecord(March march, Hero hero) {
        id = march.getCurrentOwnerId();
        name = march.getOwnerName();
        city = march.getOwnerTag();
        this.tile = march.getStartTile();

        if(march.getOwner().hasAlliance()) {
            allianceId = march.getOwner().getAllianceId();
            allianceName = march.getOwner().getAllianceName();
        }

        if(hero!=null) {
            heroLevel = hero.getLevel();
            heroId = hero.getTypeId();
            heroEquipment = hero.getEquipments();
        }
    }

    /**
     * Overwrites only level, exp and the up flag, leaving heroId and heroEquipment as the
     * constructor set them.
     */
    public void updateHero(int level, int exp, boolean up) {
        heroLevel = level;
        this.exp = exp;
        heroUp = up;
    }
}
