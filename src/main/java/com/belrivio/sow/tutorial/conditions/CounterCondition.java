package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.city.City;

public class CounterCondition implements Condition {

    private City settlement;
    private int value;

    public CounterCondition(City settlement, int value) {
        this.settlement = settlement;
        this.value = value;
    }

    @Override
    public boolean isMet() {
        boolean result = false;
        // False while no training is active; otherwise the training amount must equal value
        // exactly.
        if(settlement.training.isActive()) {
            result = settlement.training.getAmount() == value;
        }
        return result;
    }
}
