package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.tutorial.conditions.Condition;

/**
 * Wraps a Task and runs it only if the specified condition is not met yet.
 * Finishes as soon as the condition is met or the wrapped task finishes
 */
public class ConditionalTask extends Task {

    private Task task;
    private Condition condition;
    /**
     * Records whether the wrapped task ran, so end only ends what was started.
     */
    private boolean started;

    public ConditionalTask(Task task, Condition condition) {
        this.task = task;
        this.condition = condition;
    }

    @Override
    public void start() {
        if (!condition.isMet()) {
            task.start();
            started = true;
        } else {
            // When the condition is already met, the wrapped task never starts, and end clears the
            // highlight instead.
            TutorialManager.getHighlight().dimScreen();
        }
    }

    @Override
    public void update() {
        // Checked before the wrapped update, so a met condition finishes without another update.
        if (condition.isMet() || task.isFinished()) {
            finish();
        } else {
            task.update();
        }
    }

    @Override
    public void end() {
        if (started) {
            task.end();
        } else {
            TutorialManager.getHighlight().clearHighlight();
        }
    }
}
