package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.city.City;

/**
 * Validates if quest reward can be claimed
 */
public class QuestRewardValidator {

    /**
     * Checks run in this order. An already rewarded quest reports QUEST_ALREADY_REWARDED even if
     * it is not completed. A null city or quest throws before any quest lookup.
     */
    public static void validateReward(City city, Quest quest) {
        //check city
        if (city == null) throw ErrorCode.GENERAL_INVALID_CITY.toException();

        //check quest
        if (quest == null) throw ErrorCode.QUEST_NOT_FOUND.toException();

        //check quest reward has already been claimed
        if (city.getPlayer().getQuests().isClaimed(quest)) {
            throw ErrorCode.QUEST_ALREADY_REWARDED.toException();
        }

        //check quest is completed
        if (!city.getPlayer().getQuests().isCompleted(quest)) {
            throw ErrorCode.QUEST_NOT_COMPLETED.toException();
        }
    }
}
