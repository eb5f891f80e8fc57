/*
 * Loads the level rows from data/xp.json once, when the class is initialized, and indexes each
 * row's reward by its level.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

public class ExperienceTable implements RawDataStructure {
    private static ExperienceTable[] values = CommonUtils.loadJson(ExperienceTable[].class, "data/xp.json");

    private static HashMap<Integer, ResourceData> rewards = new HashMap<>();
    static {
        for (ExperienceTable table : values) {
            if (table.reward != null) {
                CommonUtils.parseIntKeysRaw(table.reward.item);
                rewards.put(table.level, table.reward);
            }
        }
    }

    public int level;
    public int xp;
    public int sum;
    public ResourceData reward;

    public static ExperienceTable[] getLevels() {
        return values;
    }

    public static ResourceData getReward(int _level) {
        return rewards.get(_level);
    }
}
