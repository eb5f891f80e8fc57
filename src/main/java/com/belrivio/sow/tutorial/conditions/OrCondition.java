/*
 * Holds when either wrapped condition holds; the second is evaluated only when the first returns
 * false.
 */
package com.belrivio.sow.tutorial.conditions;

public class OrCondition implements Condition {
    private Condition first;
    private Condition second;

    public OrCondition(Condition first, Condition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isMet() {
        return first.isMet() || second.isMet();
    }
}
