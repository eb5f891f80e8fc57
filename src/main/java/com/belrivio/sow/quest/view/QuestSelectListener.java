package com.belrivio.sow.quest.view;

import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.gameplay.ListEvent;
import com.belrivio.sow.gameplay.ListEventListener;
import com.belrivio.sow.gameplay.ListEventType;

class QuestSelectListener implements ListEventListener {
    final MainQuestView view;

    QuestSelectListener(MainQuestView view) {
        this.view = view;
    }

    @Override
    public void onEvent(ListEvent event) {
        // Only selection events open the detail pane. The payload is expected to be the Quest
        // bound to that row.
        if (event.getType().equals(ListEventType.LIST_ITEM_SELECTED)) {
            Quest selectedQuest = (Quest) event.getPayload();
            view.openDetail(selectedQuest);
        }
    }
}
