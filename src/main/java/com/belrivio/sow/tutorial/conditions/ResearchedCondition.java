package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.Journal.Quest;
import com.belrivio.sow.common.model.Player;

public class ResearchedCondition implements Condition {

    private Player player;
    private Quest quest;

    public ResearchedCondition(Player player, Quest quest) {
        this.player = player;
        this.quest = quest;
    }

    @Override
    public boolean isMet() {
        // True once the player's quests contain this quest; contains decides what a match is.
        return player.getQuests().contains(quest);
    }
}
