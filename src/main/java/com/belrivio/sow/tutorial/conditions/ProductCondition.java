/*
 * Checks whether the settlement's active study is a given research type at an exact level.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;

public class ProductCondition implements Condition {

    private City settlement;
    private ResearchType research;
    private int level;

    public ProductCondition(City settlement, ResearchType research, int level) {
        this.settlement = settlement;
        this.research = research;
        this.level = level;
    }

    @Override
    public boolean isMet() {
        // Stays false while no study is active; a study of the same type at another level also
        // fails.
        boolean result = false;
        if(settlement.study.isActive()) {
            result = settlement.study.getResearch().getType() == research;
            result =result && settlement.study.getResearch().level == level;
        }
        return result;
    }
}
