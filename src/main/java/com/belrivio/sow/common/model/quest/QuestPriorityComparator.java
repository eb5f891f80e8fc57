/*
 * Orders quests by ascending priority, for sorting Quest.mainQuests.
 */
package com.belrivio.sow.common.model.quest;

import java.util.Comparator;

class QuestPriorityComparator
        implements Comparator {
    final QuestLoader loader;

    QuestPriorityComparator(QuestLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.comparePriority((Quest)first, (Quest)second);
    }

    /**
     * compare casts both arguments to Quest. The result is the difference of the priorities, so 3
     * and 5 give -2 and the first quest sorts ahead.
     */
    public int comparePriority(Quest q1, Quest q2) {
        return q1.priority - q2.priority;
    }
}
