/*
 * Opens a QuestDetailView for the quest carried by a LIST_ITEM_SELECTED event from QuestListView's
 * scroll list. The page is built in the list view's container and pushed onto its lifecycle; other
 * event types are ignored.
 */
package com.belrivio.sow.quest.view;

import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;

class QuestListSelectListener implements GameEventListener {
    final QuestListView view;

    QuestListSelectListener(QuestListView view) {
        this.view = view;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType().equals(GameEventType.LIST_ITEM_SELECTED)) {
            Quest selectedQuest = (Quest) event.getPayload();
            QuestDetailView pane = new QuestDetailView();
            pane.init(view.player, selectedQuest, view.container);
            view.getLifecycle().pushPage(pane);
        }
    }
}
