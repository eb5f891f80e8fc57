/*
 * Achievement categories, converted to and from their ordinal; fromIndex throws for an index
 * outside the declared constants.
 */
package com.belrivio.sow.common.model;

public enum AchievementCategory {
    INVALID,
    SCAVENGE,
    BATTLE_WON,
    KILL_MIGHT,
    EARN_MIGHT,
    COUNT_HERO_RANK;

    public static AchievementCategory fromIndex(int index) {
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }
}
