/*
 * Names the three quest kinds; fromOrdinal maps 0, 1 and 2 back to them and throws on any other
 * value.
 */
package com.belrivio.sow.common.model.quest;

public enum QuestType {
    MAIN,
    DAILY,
    REPEAT,
    ;

    public static QuestType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
