/*
 * Lists the chat message kinds, and groups their ordinals by audience for ChatMessage's isPublic
 * and isAlliance lookups.
 */
package com.belrivio.sow.common.model.chat;

public enum MessageType {
    /**
     * ChatMessage stores these ordinals, so reordering the constants changes how stored type
     * values are read back.
     */
    ALL, NOTICE, GACHA, ALLIANCE, REQUEST_RESOURCE, REQUEST_TROOPS, RESPONSE_RESOURCE, RESPONSE_TROOPS,
    MONSTER_OCCUPATION, WHISPER, EQUIPMENT;

    public static int[] publicValues = new int[] {ALL.ordinal(), NOTICE.ordinal(), GACHA.ordinal(), EQUIPMENT.ordinal()};
    public static int[] allianceValues = new int[] {ALLIANCE.ordinal(), REQUEST_RESOURCE.ordinal(),
            REQUEST_TROOPS.ordinal(), RESPONSE_RESOURCE.ordinal(), RESPONSE_TROOPS.ordinal(),
            MONSTER_OCCUPATION.ordinal()};
    public static int[] privateValues = new int[] {WHISPER.ordinal()};
}
