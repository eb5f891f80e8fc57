/*
 * Claims the reward of one row's quest in QuestListView when that row's complete control is
 * tapped. It uses the list view's player and stage, and a QuestClaimCallback that reads the quest
 * back from this listener.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.ui.input.TapGestureListener;

class QuestItemListener extends TapGestureListener {
    final QuestListAdapter adapter;
    final Quest quest;

    QuestItemListener(QuestListAdapter adapter, Quest quest) {
        this.adapter = adapter;
        this.quest = quest;
    }

    @Override
    public void onTap(InputEvent event, float finalX, float finalY) {
        PlayerActions.claimQuestReward(adapter.screen.player, quest, new QuestClaimCallback(this, adapter.screen.getStage()));
    }
}
