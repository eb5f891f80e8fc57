/*
 * Defines the march states. Their ordinals are the indices that March stores, so the order of the
 * constants must stay fixed; each state maps to an EventName and a localized name.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.event.type.EventName;

public enum MarchType {
    /**
     * INVALID takes index 0, which is the default of an unset int field.
     */
    INVALID, ATTACK, SCOUT, REINFORCEMENT, TRANSPORT, CONQUER, STATIONED, WITHDRAWAL, ANNIHILATED;

    public static MarchType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    public int getIndex() {
        return ordinal();
    }

    public String getName() {
        return TextManager.getText("enum", String.format("MarchType.%s.name", name()));
    }

    public boolean isCombat() {
        // Only ATTACK, SCOUT and CONQUER count as combat.
        return this == ATTACK || this == SCOUT || this == CONQUER;
    }

    public EventName toArmyType() {
        switch (this) {
            case ATTACK:
                return EventName.attack;
            case SCOUT:
                return EventName.scout;
            case REINFORCEMENT:
                return EventName.reinforcement;
            case TRANSPORT:
                return EventName.transport;
            case CONQUER:
                return EventName.conquer;
            case STATIONED:
                return EventName.stationed;
            case WITHDRAWAL:
                return EventName.withdrawal;
            case ANNIHILATED:
                return EventName.annihilated;
            // Only INVALID reaches here, because every other constant has its own case.
            default:
                throw new GameException("invalid march type");
        }
    }
}
