/*
 * Tutorial step that dims the screen on start and finishes on the first update where its condition
 * reports met. The condition is polled on each update rather than notifying the step, and end
 * clears the overlay.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.tutorial.conditions.Condition;

public class ConditionStep extends Task {
    private Condition condition;

    public ConditionStep(Condition condition) {
        this.condition = condition;
    }

    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
    }

    @Override
    public void update() {
        if (condition.isMet()) {
            finish();
        }
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }
}
