/*
 * Holds only when both wrapped conditions hold; the second is not evaluated once the first returns
 * false.
 */
package com.belrivio.sow.tutorial.conditions;

public class AndCondition implements Condition {
    private Condition first;
    private Condition second;

    public AndCondition(Condition first, Condition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isMet() {
        return first.isMet() && second.isMet();
    }
}
