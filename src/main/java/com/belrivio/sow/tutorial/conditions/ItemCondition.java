/*
 * Delegates entirely to PrefsStore.isFteStepDone with the step id and key given at construction;
 * nothing is cached here.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.net.PrefsStore;

public class ItemCondition implements Condition {
    private int stepId;
    private String key;

    public ItemCondition(int stepId, String key) {
        this.stepId = stepId;
        this.key = key;
    }

    @Override
    public boolean isMet() {
        return PrefsStore.isFteStepDone(stepId, key);
    }
}
