/*
 * Orders quests for QuestListView: completed quests come before uncompleted ones, and within each
 * group quests are in ascending id order.
 */
package com.belrivio.sow.quest.view;

import com.belrivio.sow.common.model.quest.Quest;

import java.util.Comparator;

class QuestListComparator implements Comparator {
    final QuestListView view;

    QuestListComparator(QuestListView view) {
        this.view = view;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareQuests((Quest) o1, (Quest) o2);
    }

    public int compareQuests(Quest o1, Quest o2) {
        boolean left = view.profile.getQuests().isCompleted(o1);
        boolean right = view.profile.getQuests().isCompleted(o2);
        // For example, completed id 7 against uncompleted id 2 gives -1, so 7 sorts first.
        return (left && right) ? (o1.getId() - o2.getId()) : left ? -1 : (right ? 1 : (o1.getId() - o2.getId()));
    }
}
