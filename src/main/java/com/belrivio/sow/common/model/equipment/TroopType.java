/*
 * Troop constraint for equipment. Each constant wraps the model TroopType of the same name, and
 * ALL wraps none. Equipment uses it through getTroopType and isCompatibleWith to decide which
 * troops may wear a piece.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.i18n.TextManager;

public enum TroopType {

    MELEE(com.belrivio.sow.common.model.TroopType.MELEE),
    RANGED(com.belrivio.sow.common.model.TroopType.RANGED),
    RIDER(com.belrivio.sow.common.model.TroopType.RIDER),
    SIEGE(com.belrivio.sow.common.model.TroopType.SIEGE),
    SUPPLY(com.belrivio.sow.common.model.TroopType.SUPPLY),
    ALL;

    /**
     * Null for ALL, which uses the no-argument constructor.
     */
    private com.belrivio.sow.common.model.TroopType troopType;

    TroopType() {
    }
    TroopType(com.belrivio.sow.common.model.TroopType troopType) {
        this.troopType = troopType;
    }

    /**
     * ALL matches every type, null included. Other constants match only their own wrapped model
     * type by identity. For example, RANGED matches model RANGED and nothing else.
     */
    public boolean matches(com.belrivio.sow.common.model.TroopType type) {
        return this == ALL || troopType == type;
    }
    public String getName() {
        return TextManager.getText("enum", String.format("TroopType.%s" + ".name", name()));
    }
    public String getIconPath() {
        String result;

        // Maps each constraint to an icon. The default only keeps result definitely assigned.
        switch (this) {
        case MELEE:
            result = "images/icon/mark_melee.png";
            break;
        case RANGED:
            result = "images/icon/mark_archer.png";
            break;
        case RIDER:
            result = "images/icon/mark_rider.png";
            break;
        case SIEGE:
            result = "images/icon/mark_siege.png";
            break;
        case SUPPLY:
            result = "images/icon/mark_transport.png";
            break;
        case ALL:
            result = "images/icon/mark_common.png";
            break;
        default:
            throw new IllegalStateException("Invalid troop type");
        }
        return result;
    }
}
