/*
 * Six equipment quality tiers ordered from worst to best. The index is the ordinal: it is stored
 * as qualityId, read back by fromIndex, and compared in Equipment.compare, so the constant order
 * must stay fixed.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

public enum EquipmentQuality {

    INFERIOR,
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY;

    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static EquipmentQuality fromIndex(int index) {
        return values()[index];
    }
    public static int count() {
        return values().length;
    }

    public int getIndex() {
        return ordinal();
    }
    public String getLocalizedName() {
        return TextManager.getText("enum", String.format("EquipmentQuality.%s" + ".name", name()));
    }
    /**
     * The English label is used as the suffix of equipment image file names in
     * Equipment.getImagePath.
     */
    public String getLabel() {
        String result;
        switch (this) {
        case INFERIOR:
            result = "Inferior";
            break;
        case COMMON:
            result = "Common";
            break;
        case UNCOMMON:
            result = "Uncommon";
            break;
        case RARE:
            result = "Rare";
            break;
        case EPIC:
            result = "Epic";
            break;
        case LEGENDARY:
            result = "Legendary";
            break;
        // Not reached by the current constants, but needed so that result is definitely assigned.
        default:
            throw new GameException("invalid equipment quality type");
        }
        return result;
    }
}
