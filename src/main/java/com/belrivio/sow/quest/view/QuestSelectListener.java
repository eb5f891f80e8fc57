/*
 * Forwards LIST_ITEM_SELECTED events from the main quest scroll list to MainQuestView.openDetail,
 * with the payload cast to Quest; other event types are ignored.
 */
package com.belrivio.sow.quest.view;

import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;

class QuestSelectListener implements GameEventListener {
    final MainQuestView view;

    QuestSelectListener(MainQuestView view) {
        this.view = view;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType().equals(GameEventType.LIST_ITEM_SELECTED)) {
            Quest selectedQuest = (Quest) event.getPayload();
            view.openDetail(selectedQuest);
        }
    }
}
