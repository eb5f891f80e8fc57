/*
 * Defines a single boolean check that tutorial sequences and tasks poll.
 */
package com.belrivio.sow.tutorial.conditions;

public interface Condition {
    boolean isMet();
}
