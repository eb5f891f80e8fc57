/*
 * Hero persists the ordinal as stateId, so reordering these constants changes what stored values
 * mean; getLabel fetches a localized name keyed by the constant's name.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.i18n.TextManager;

public enum HeroState {
    IDLE,
    MARCHING,
    RECHARGING,
    DEFENSING;

    public static HeroState fromIndex(int ordinal) {
        return HeroState.values()[ordinal];
    }

    public int getIndex() {
        return ordinal();
    }

    public String getLabel() {
        return TextManager.getText("enum", String.format("HeroState.%s.name", name()));
    }
}
