/*
 * Lists the kinds of condition a quest can have. Constant order matters, because QuestLoader uses
 * each ordinal as an index into Quest.categorized.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.i18n.TextManager;

public enum QuestCategory {
    QUEST,
    BUILDING,
    TRAIN,
    RESEARCH,
    BATTLE,
    SCAVENGE,
    PRODUCTION,
    HEAL,
    POPULATION,
    CHANGE_PROPERTY,
    MARCH,
    GRANT,
    USE_CRYSTAL,
    APPLY_ALLIANCE,
    ;

    public static final int CHANGE_USER_NAME = 1;
    public static final int CHANGE_CITY_NAME = 2;
    public static final int CHANGE_TAX_RATE = 3;

    /**
     * Looks up QuestCategory.<NAME>.name in the enum text table, for example
     * QuestCategory.HEAL.name.
     */
    public String getLocalizedName() {
        return TextManager.getText("enum", String.format("QuestCategory.%s.name", name()));
    }
}
