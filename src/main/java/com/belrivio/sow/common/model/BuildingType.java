/*
 * Lists building kinds, each with a base id, the tile type it stands on, whether a city may hold
 * only one, whether it employs workers, and a slot bonus. A static map keyed by base id divided by
 * 100 lets fromId resolve any level id of a group back to its kind. Further helpers map kinds to
 * special ids, display text and locked art.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.i18n.TextManager;

import java.util.EnumSet;
import java.util.HashMap;

public enum BuildingType {
    FORTRESS(80000, TileType.FORTRESS, true, false, 0),
    WALL(80100, TileType.WALL, true, false, 0 ),

    KNIGHT_HALL(81000, TileType.CITY, true, false, 0),
    ACADEMY(81100, TileType.CITY, true, false, 0),
    BARRACK(81200, TileType.CITY, false, true, 8),
    HOUSE(81300, TileType.CITY, false, true, 1),
    STORAGE(81400, TileType.CITY, true, false, 0),
    WATCHTOWER(81500, TileType.CITY, true, true, 0),
    MUSTER_FIELD(81600, TileType.CITY, true, true, 0),
    ARMORY(81700, TileType.CITY, true, true, 0),
    FORGE(81800, TileType.CITY, true, true, 32),
    STABLE(81900, TileType.CITY, true, true, 0),
    EMBASSY(82000, TileType.CITY, true, false, 0),
    TAVERN(82100, TileType.CITY, true, true, 0),
    HOSPITAL(82200, TileType.CITY, false, true, 16),
    SHELTER(82300, TileType.CITY, true, false, 0),

    FARM(85000, TileType.PRODUCTION, false, true, 1),
    LUMBER_MILL(85100, TileType.PRODUCTION, false, true, 1),
    QUARRY(85200, TileType.PRODUCTION, false, true, 1),
    MINE(85300, TileType.PRODUCTION, false, true, 1),;

    /**
     * Filled by the static block below, which runs after all constants exist, so it sees every
     * kind.
     */
    private static HashMap<Integer, BuildingType> types = new HashMap<>();

    // index every type by its id group (id / 100)
    static {
        for(BuildingType type : EnumSet.allOf(BuildingType.class)) {
            // For example BARRACK 81200 is stored under 812, so ids 81201 to 81299 all map back to
            // it.
            types.put(type.id / 100, type);
        }
    }

    private int id;

    private TileType fieldType;

    private boolean unique;

    private boolean hasWorkers;

    private int slotBonus;

    public static BuildingType fromId(int id) {
        // Returns null when no kind uses the group, e.g. 12345 gives group 123, which none has.
        return types.get(id / 100);
    }

    BuildingType(int id, TileType fieldType, boolean unique, boolean hasWorkers, int slotBonus) {
        this.id = id;
        this.fieldType = fieldType;
        this.unique = unique;
        this.hasWorkers = hasWorkers;
        this.slotBonus = slotBonus;
    }

    public int getId() {
        return id;
    }

    public TileType getFieldType() {
        return fieldType;
    }

    public static int getSpecialId(BuildingType type) {

        // Only six kinds have a special id; every other kind gives -1.
        return type == FORTRESS ? 60000 :
                (type == WALL ? 60001 :
                        (type == KNIGHT_HALL ? 61002 :
                                (type == ACADEMY ? 61001 :
                                        (type == STORAGE ? 61000 :
                                                (type == SHELTER ? 61030 : -1 )))));
    }

    public boolean isFortress() {
        return this == FORTRESS;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean hasWorkers() {
        return hasWorkers;
    }

    public int getSlotBonus() {
        return slotBonus;
    }

    public boolean isSameGroup(int id) {
        // Compares hundreds groups, e.g. 80005 is in FORTRESS's group but 80100 is not.
        return id / 100 == this.id / 100;
    }

    public String getDisplayName() {
        return TextManager.getText("enum",
                String.format("BuildingType.%s.name",
                        name()));
    }

    public static String getLockedImage(BuildingType type) {
        // Null for every kind but SHELTER.
        return type == BuildingType.SHELTER ? "images_ext/building/locked_shelter.png" : null;
    }
}
