package com.belrivio.sow.common.model;

/**
 * RankComparator orders by getRank alone, ignoring score and activity.
 */
public interface Rankable {
    void update();

    boolean isActive();

    int getRank();

    float getScore();
}
