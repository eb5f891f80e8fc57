package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.tutorial.conditions.Condition;

/**
 * Holds a condition; performs no action of its own
 */
public class ConditionTask extends Task {

    private Condition condition;

    public ConditionTask (Condition condition) {
        this.condition = condition;
    }

    @Override
    public void start() {

    }

    @Override
    public void update() {

    }

    @Override
    public void end() {
    }
}
