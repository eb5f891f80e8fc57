/*
 * Lists troop kinds, each with a rank, slot and tier, a flag for real units, and lookups for its
 * icon and localized text. Five of them are units with a nonzero tier. PATCH, SNIPER and CALTROP
 * are the item kinds, with tier 0 and unit false. Counter relations are returned as localized
 * labels, taken from another type's name or from fixed text keys.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.i18n.TextManager;

public enum TroopType {
    MELEE(4, 0, 1, true),
    RANGED(6, 1, 3, true),
    RIDER(5, 2, 2, true),
    SIEGE(3, 3, 4, true),
    SUPPLY(7, 4, 5, true),

    PATCH(0, 5, 0, false),
    SNIPER(2, 6, 0, false),
    CALTROP(1, 7, 0, false);

    /**
     * Indexes by ordinal, matching index(), so reordering the constants changes every index.
     * Values outside 0 to 7 throw ArrayIndexOutOfBoundsException, and values() returns a fresh
     * copy on each call.
     */
    public static TroopType fromIndex(int index) {
        return values()[index];
    }

    public static int count() {
        return values().length;
    }

    /**
     * In the declared constants, slot equals the ordinal and all eight ranks are distinct.
     */
    TroopType(int rank, int slot, int tier, boolean unit) {
        this.rank = rank;
        this.slot = slot;
        this.tier = tier;
        this.unit = unit;
    }

    public int index() {
        return ordinal();
    }

    public int getRank() {
        return rank;
    }

    public int getSlot() {
        return slot;
    }

    public int getTier() {
        return tier;
    }

    public boolean hasTier() {
        return tier != 0;
    }

    public boolean isUnit() {
        return unit;
    }

    public boolean isItem() {
        return this == PATCH || this == SNIPER || this == CALTROP;
    }

    /**
     * RANGED and SNIPER take 3; every other type takes 1.
     */
    public int getSize() {
        return (this == RANGED || this == SNIPER) ? 3 : 1;
    }

    public String getIconPath() {
        switch (this) {
            case MELEE:
                return "images/icon/mark_melee.png";
            case RANGED:
                return "images/icon/mark_archer.png";
            case RIDER:
                return "images/icon/mark_rider.png";
            case SIEGE:
                return "images/icon/mark_siege.png";
            case SUPPLY:
                return "images/icon/mark_transport.png";
            case PATCH:
                return "images/icon/mark_patch.png";
            case SNIPER:
                return "images/icon/mark_sniper.png";
            case CALTROP:
                return "images/icon/mark_caltrop.png";
        }
        // Reached only if a constant had no case above. The switch has no default, so a statement
        // after it is needed for every path to end.
        throw new IllegalStateException("Invalid troop type");
    }

    /**
     * Looks up the key "TroopType.<NAME>.name" in the "enum" text group, for example
     * "TroopType.RIDER.name".
     */
    public String getLabel() {
        return TextManager.getText("enum", String.format("TroopType.%s.name", name()));
    }

    /**
     * SUPPLY has no case here and gets null from default. SIEGE uses a fixed text key instead of
     * another type's label.
     */
    public String getWeakness() {
        switch (this) {
            case MELEE:
                return RIDER.getLabel();
            case RANGED:
                return MELEE.getLabel();
            case RIDER:
                return RANGED.getLabel();
            case SIEGE:
                return TextManager.getText("enum", "TroopType.DEFENSIVE.name");
            case PATCH:
                return MELEE.getLabel();
            case SNIPER:
                return RANGED.getLabel();
            case CALTROP:
                return RIDER.getLabel();
            default:
                return null;
        }
    }

    /**
     * Covers all eight types, so default is never reached. SIEGE and SUPPLY use fixed text keys.
     */
    public String getStrength() {
        switch (this) {
            case MELEE:
                return RANGED.getLabel();
            case RANGED:
                return RIDER.getLabel();
            case RIDER:
                return MELEE.getLabel();
            case SIEGE:
                return TextManager.getText("enum", "TroopType.OFFENSIVE.name");
            case SUPPLY:
                return TextManager.getText("enum", "TroopType.ALL.name");
            case PATCH:
                return SIEGE.getLabel();
            case SNIPER:
                return SIEGE.getLabel();
            case CALTROP:
                return SIEGE.getLabel();
            default:
                return null;
        }
    }

    private int rank;
    private int slot;
    private int tier;
    private boolean unit;
}
