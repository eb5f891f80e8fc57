/*
 * Supplies rows for QuestListView's scroll list, reading quests from the view's cached, sorted
 * list. Rows are built from ui/quest/listItem.json. Claimed quests are drawn at 0.4 alpha, and
 * bindActor uses a full alpha of 1 to decide whether a row gets a QuestItemListener.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

class QuestListAdapter extends ObjectList {
    final QuestListView screen;

    QuestListAdapter(QuestListView screen) {
        this.screen = screen;
    }

    @Override
    public UiNode createRow(int position, Object obj) {
        return createRow(position, (Quest) obj);
    }

    @Override
    public Object getItem(int index) {
        return getQuest(index);
    }

    @Override
    public void bindActor(int index, Actor row) {
        // only rows of quests that are not yet claimed get a claim listener
        if (row.getColor().a == 1) {
            Quest quest = getQuest(index);
            ((Group) row).findActor("complete")
                    .addListener(new QuestItemListener(this, quest));
        }
    }

    @Override
    public int getCount() {
        return screen.getQuests().size();
    }

    public UiNode createRow(int position, Quest quest) {
        ContainerElement row = UiHelper.getGroup("ui/quest/listItem.json");
        UiBinder.bindQuestItem(screen.profile, quest, row, false);
        row.alpha = screen.profile.getQuests().isClaimed(quest) ? .4F : 1;
        // The separator is hidden on the last row: with 5 quests, position 4 gives 5 < 5, which is
        // false.
        row.findChild("separator").visible = position + 1 < getCount();
        return row;
    }

    public Quest getQuest(int index) {
        return screen.getQuests().get(index);
    }
}
