/*
 * Pairs a required count with a point value.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.util.JsonName;

public class QuestCheckpoint {
    @JsonName(name = "r")
    public int requiredCount;
    @JsonName(name = "p")
    public int points;

    /**
     * Any nonzero count, negative included, counts as a requirement.
     */
    public boolean hasRequirement() {
        return requiredCount != 0;
    }
}
