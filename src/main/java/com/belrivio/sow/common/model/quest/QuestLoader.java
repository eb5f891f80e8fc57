/*
 * Fills Quest's static tables from three JSON files, in order: load the arrays, validate daily
 * level ranges, merge them, parse reward item keys, sort the merged array by id, sort main quests
 * by priority, then index every quest by category and target. It is registered as a DataRegistry
 * provider, and get returns the merged array as the registry's records. Each call repeats the
 * whole load and replaces every static table.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

final class QuestLoader
        implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return load();
    }

    /**
     * Daily level sections are validated before the arrays are merged. Item keys are parsed before
     * the quests are sorted by id.
     */
    public DataRecord[] load() {
        // A level overlap or gap in the daily file throws GameException here, before any further
        // table is built.
        Quest.mainQuests = CommonUtils.loadJson(Quest[].class, "data/quest.json");
        Quest.dailyQuestCandidates = CommonUtils.loadJson(Quest[].class, "data/questDaily.json");
        Quest.repeatableQuestCandidates = CommonUtils.loadJson(Quest[].class, "data/questRepeat.json");
        Quest.validateLevelSections();
        Quest.allQuests = CommonUtils.concatArrays(Quest.mainQuests,
                Quest.dailyQuestCandidates,
                Quest.repeatableQuestCandidates);
        // Only rewards that have an item map are parsed.
        for (Quest q : Quest.allQuests) {
            if (q.reward != null && q.reward.item != null) {
                CommonUtils.parseIntKeys(q.reward.item);
            }
        }

        CommonUtils.sortById(Quest.allQuests);

        // mainQuests is reordered in place by ascending priority; allQuests keeps id order.
        Arrays.sort(Quest.mainQuests, new QuestPriorityComparator(this));

        // One map per category, so every ordinal has a slot even when a category has no quests.
        Quest.categorized = new ArrayList<>();
        for (int i = 0; i < QuestCategory.values().length; i++) {
            Quest.categorized.add(new HashMap<>());
        }
        // allQuests is already sorted by id, so each target's list ends up in id order.
        for (Quest q : Quest.allQuests) {
            HashMap<Integer, ArrayList<Quest>> buckets = Quest.categorized.get(q.category.ordinal());
            ArrayList<Quest> targetQuests = buckets.get(q.conditionTarget);
            if (targetQuests == null) {
                targetQuests = new ArrayList<>();
                buckets.put(q.conditionTarget, targetQuests);
            }
            targetQuests.add(q);

            if (q.category == QuestCategory.APPLY_ALLIANCE) {
                Quest.APPLY_ALLIANCE_QUEST = q;
            }
        }
        return Quest.allQuests;
    }
}
