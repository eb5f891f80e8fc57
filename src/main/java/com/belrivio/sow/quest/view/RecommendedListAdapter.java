/*
 * Supplies rows for the main quest scroll list from the unclaimed main quests, sorted by
 * RecommendedComparator. loadItems rebuilds that list and the row limit on construction and on
 * every notifyChanged, so a QuestRewarded refresh drops quests that have become claimed. Each
 * row's complete control is renamed with its quest id, which lets bindActor find it and attach a
 * ClaimItemListener.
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

import java.util.ArrayList;
import java.util.Collections;

class RecommendedListAdapter extends ObjectList {
    private ArrayList<Quest> quests = new ArrayList<Quest>();
    /**
     * Holds the count of unclaimed, completed quests plus 10; getCount caps it at the list size.
     */
    private int selectedCount;
    final MainQuestView view;

    @Override
    public UiNode createRow(int index, Object obj) {
        return createRow(index, (Quest) obj);
    }

    @Override
    public Object getItem(int index) {
        return getQuest(index);
    }

    RecommendedListAdapter(MainQuestView view) {
        this.view = view;
        // The list must be loaded here, before the scroll list first asks for getCount.
        loadItems();
    }

    private void loadItems() {
        selectedCount = 0;
        quests.clear();
        Quest[] all = Quest.getMainQuests();
        for (Quest quest : all) {
            if (!view.profile.getQuests().isClaimed(quest)) {
                quests.add(quest);
                if (view.profile.getQuests().isCompleted(quest)) {
                    selectedCount++;
                }
            }
        }
        Collections.sort(quests, new RecommendedComparator(this));
        // claimable quests are sorted first; show them plus up to ten more
        selectedCount += 10;
    }

    @Override
    public void notifyChanged() {
        loadItems();
        super.notifyChanged();
    }

    @Override
    public void bindActor(int index, Actor row) {
        Quest quest = getQuest(index);
        ((Group) row).findActor(String.format("complete#%d", getItemType(index)))
                .addListener(new ClaimItemListener(this, quest));
    }

    @Override
    public int getCount() {
        // With 3 claimable quests among 20 unclaimed, selectedCount is 13 and 13 rows show; with
        // only 5 unclaimed, the count is 5.
        return Math.min(selectedCount, quests.size());
    }

    public Quest getQuest(int index) {
        return quests.get(index);
    }

    @Override
    public int getItemType(int index) {
        // Each quest id is its own row type, and the complete control's name is built from it; for
        // example, id 42 gives "complete#42".
        return getQuest(index).getId();
    }

    public UiNode createRow(int index, Quest quest) {
        ContainerElement row = UiHelper.getGroup("ui/quest/listItem.json");
        UiBinder.bindQuestItem(view.profile, quest, row, false);
        // Renaming in the built row lets bindActor find this control by the same name, computed
        // from the same index.
        row.findChild("complete").name = String.format("complete#%d", getItemType(index));
        // Uses the capped row count, so the last row shown has no separator even when more
        // unclaimed quests exist.
        row.findChild("separator").visible = index + 1 < getCount();
        return row;
    }
}
