package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.city.City;

/**
 * Checks that the settlement has at least the given number of heroes
 */
public class MinCountCondition implements Condition {
    private City settlement;
    private int minCount;

    public MinCountCondition(City settlement, int minCount) {
        this.settlement = settlement;
        this.minCount = minCount;
    }

    @Override
    public boolean isMet() {
        // Inclusive: minCount 2 passes with exactly two heroes, and minCount 0 always passes.
        return settlement.getHeroes().size() >= minCount;
    }
}
