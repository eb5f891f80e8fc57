/*
 * Looks up the given quest in the player's quest list on every call, so the result follows that
 * list directly; no settlement is involved.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.quest.Quest;

public class ResearchedCondition implements Condition {

    private Player player;
    private Quest quest;

    public ResearchedCondition(Player player, Quest quest) {
        this.player = player;
        this.quest = quest;
    }

    @Override
    public boolean isMet() {
        // True once the player has claimed this quest's reward.
        return player.getQuests().isClaimed(quest);
    }
}
