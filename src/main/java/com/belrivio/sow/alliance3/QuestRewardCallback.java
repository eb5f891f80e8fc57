/*
 * Chained callback for claiming a quest reward. On success it marks the quest complete for the
 * owner's player, applies the reward and dispatches QuestRewarded with the quest. Only then does
 * it call super.setResult; errors use the inherited handling.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.visual.GameEvent;

final class QuestRewardCallback extends ChainedCallback<Reward> {
    final City owner;
    final Quest quest;
    QuestRewardCallback(NetCallback chain, City owner, Quest quest) {
        super(chain);
        this.owner = owner;
        this.quest = quest;
    }

    @Override public void setResult(Reward value) {
        owner.getPlayer().getQuests().completeQuest(quest);
        PlayerActions.applyRewards(value);
        GameServices.getResourceManager().dispatch(GameEvent.QuestRewarded, quest);

        super.setResult(value);
    }
}
