/*
 * Lists the equipment slots, each with a base id, and maps them to and from their ordinal index,
 * to fixed icon paths and to localized labels.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

public enum EquipmentSlot {
    /**
     * ARMOR and WEAPON share base id 1, as GREAVE and HELMET share 21.
     */
    ARMOR(1),
    WEAPON(1),
    GREAVE(21),
    HELMET(21),
    ACCESSORY(41),;

    private int baseId;

    EquipmentSlot(int baseId) {
        this.baseId = baseId;
    }

    public static EquipmentSlot fromIndex(int index) {
        // The index is the ordinal, so reordering constants changes which slot each index means;
        // an out-of-range index throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }

    public static int count() {
        return values().length;
    }

    public int getIndex() {
        return ordinal();
    }

    public String getIconPath() {
        final String icon;

        // Each current constant has a case, so the default is reached only if a constant is added
        // without an icon.
        switch (this) {
            case HELMET:
                icon = "images/icon/mark_equipment001.png";
                break;
            case ARMOR:
                icon = "images/icon/mark_equipment004.png";
                break;
            case GREAVE:
                icon = "images/icon/mark_equipment003.png";
                break;
            case WEAPON:
                icon = "images/icon/mark_equipment005.png";
                break;
            case ACCESSORY:
                icon = "images/icon/mark_equipment002.png";
                break;
            default:
                throw new GameException("invalid recipe slot");
        }

        return icon;
    }

    public int getBaseId() {
        return this.baseId;
    }

    public String getLabel() {
        // Looks up a key such as EquipmentSlot.HELMET.name in the enum text bundle.
        return TextManager.getText("enum", String.format("EquipmentSlot.%s.name", name()), new Object[0]);
    }
}
