/*
 * Orders main quests for RecommendedListAdapter: completed quests first, then ascending priority
 * within the completed and uncompleted groups. The completion check reads the profile of the
 * adapter's MainQuestView.
 */
package com.belrivio.sow.quest.view;

import com.belrivio.sow.common.model.quest.Quest;

import java.util.Comparator;

class RecommendedComparator implements Comparator {
    final RecommendedListAdapter adapter;

    RecommendedComparator(RecommendedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareQuests((Quest) o1, (Quest) o2);
    }

    public int compareQuests(Quest o1, Quest o2) {
        boolean left = adapter.view.profile.getQuests().isCompleted(o1);
        boolean right = adapter.view.profile.getQuests().isCompleted(o2);
        return (left && right) ? (o1.getPriority() - o2.getPriority()) : left ? -1 : (right ? 1 : (o1.getPriority() - o2.getPriority()));
    }
}
