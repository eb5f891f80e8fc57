/*
 * Handles a tap on the claim control of one row in the main quest list. It asks the owning
 * MainQuestView to claim that row's quest reward.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.ui.input.TapGestureListener;

class ClaimItemListener extends TapGestureListener {
    final Quest quest;
    final RecommendedListAdapter adapter;

    ClaimItemListener(RecommendedListAdapter adapter, Quest quest) {
        this.adapter = adapter;
        this.quest = quest;
    }

    @Override
    public void onTap(InputEvent event, float finalX, float finalY) {
        adapter.view.claimQuest(quest);
        // Cancelling marks this tap as handled, so listeners that check isCancelled can skip it.
        event.cancel();
    }
}
