/*
 * Lists the reasons a march can be refused, stored as ordinals and shown as localized text looked
 * up by constant name.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.i18n.TextManager;

public enum MarchFailReason {
    SAME_ALLIANCE, OWN_TILE, PROTECTED, INVALID_TARGET, REINFORCE_FULL, RECOVERING,
    OCCUPIED_RESOURCE,
    WONDER_NO_ALLIANCE, WONDER_DOMINATING_OTHER, WONDER_NOT_ON_CONTEST,
    WONDER_ON_DOMINATING, WONDER_TROOP_LIMIT_EXCEEDED, WONDER_IMPOSSIBLE_PRE_REINFORCEMENT,
    MONSTER_NO_ALLIANCE, MONSTER_DAILY_ALLIANCE_LIMIT, MONSTER_ALREADY_OCCUPIED, MONSTER_TROOP_LIMIT_EXCEEDED,
    MONSTER_ALREADY_DEFEATED, MONSTER_RAN_AWAY;

    public static MarchFailReason fromOrdinal(int ordinal) {
        // The ordinal is the stored id, as in MarchSnapshot.failReasonId, so reordering the
        // constants changes what saved ids mean; an out-of-range id throws
        // ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }

    public String getMessage() {
        return TextManager.getText("enum", String.format("MarchFailReason.%s.name", name()));
    }
}
