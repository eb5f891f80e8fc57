/*
 * Loads achievements from a JSON data file and rebuilds the shared per-category lookup in
 * Achievement before returning the records for id registration.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class AchievementLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return load();
    }

    public DataRecord[] load() {
        Achievement[] achievements = CommonUtils.loadJson(Achievement[].class,
                "data/achievement.json");

        // one map per category, keyed by condition target
        Achievement.categorized = new ArrayList<>();
        // The old lookup is replaced rather than merged, and gets one slot per category including
        // INVALID, so any category's getIndex is a valid position.
        for (int i = 0; i < AchievementCategory.values().length; i++) {
            Achievement.categorized.add(new HashMap<>());
        }

        for (Achievement achievement : achievements) {
            // Achievements with the same category and condition target are appended to one list in
            // file order.
            HashMap<Integer, ArrayList<Achievement>> category = Achievement.categorized.get(achievement.category.getIndex());
            ArrayList<Achievement> list = category.get(achievement.conditionTarget);
            if (list == null) {
                list = new ArrayList<>();
                category.put(achievement.conditionTarget, list);
            }
            list.add(achievement);
        }
        return achievements;
    }
}
