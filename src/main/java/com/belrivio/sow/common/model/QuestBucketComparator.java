/*
 * Orders Quest objects ascending by their bucket field. QuestModel.getAllQuests uses it to sort
 * the daily quests, and casting fails for anything else.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.quest.Quest;

import java.util.Comparator;

class QuestBucketComparator implements Comparator {
    final QuestModel owner;

    QuestBucketComparator(QuestModel _rcv) { owner = _rcv; }

    @Override
    public int compare(Object _lhs, Object _rhs) { return compareBuckets((Quest) _lhs, (Quest) _rhs); }

    public int compareBuckets(Quest _lhs, Quest _rhs) { return Integer.compare(_lhs.bucket, _rhs.bucket); }
}
