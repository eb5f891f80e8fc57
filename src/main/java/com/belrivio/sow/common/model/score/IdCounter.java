package com.belrivio.sow.common.model.score;

/**
 * ScoreType 상수에 순서대로 부여할 id.
 */
class IdCounter {
    private IdCounter(){}
    /**
     * Read and incremented by each ScoreType constructor, so the first constant gets 1.
     */
    public static int nextId = 1;
}
