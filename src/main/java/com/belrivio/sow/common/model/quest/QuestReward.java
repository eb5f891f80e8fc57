/*
 * Describes what a quest grants and converts its five resource amounts into a Resources object.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.Resources;

import java.util.HashMap;

public class QuestReward
        implements RawDataStructure {
    public int gold;
    public int food;
    public int wood;
    public int stone;
    public int ore;
    public int xp;
    public int cash;
    public int crystal;
    public int hero;

    public HashMap<Integer, Integer> item;

    /**
     * Returns null unless some resource amount is positive. xp, cash, crystal, hero and item are
     * never copied. Food 100 with every other amount 0 gives food 100 and zero elsewhere.
     */
    public Resources toResources() {
        Resources r = null;
        if (hasResources()) {
            r = new Resources();
            r.gold = gold;
            r.food = food;
            r.wood = wood;
            r.stone = stone;
            r.ore = ore;
        }
        return r;
    }

    private boolean hasResources() {
        return gold > 0 || food > 0 || wood > 0 || stone > 0 || ore > 0;
    }
}
