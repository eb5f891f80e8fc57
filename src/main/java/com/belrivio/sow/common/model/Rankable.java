package com.belrivio.sow.common.model;

/**
 * RankComparator orders by getDueTime alone, ignoring score and activity.
 */
public interface Rankable {
    void update();

    boolean isActive();

    int getDueTime();

    float getScore();
}
