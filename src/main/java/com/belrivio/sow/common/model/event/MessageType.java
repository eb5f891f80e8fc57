/*
 * Message kinds whose ordinal is the serialized type, so reordering the constants changes what
 * stored values mean.
 */
package com.belrivio.sow.common.model.event;

public enum MessageType {
    INVALID,
    NOTICE,
    SCOUTED,
    ATTACKED_RESOURCE_TILE,
    ATTACKED_STATIONED,
    INCOMING_MARCH;

    public int getValue() {
        return ordinal();
    }

    public static MessageType fromOrdinal(int ordinal) {
        return MessageType.values()[ordinal];
    }
}
