/*
 * Reset cycle; DAILY and WEEKLY append a period number to ScoreType label keys.
 */
package com.belrivio.sow.common.model.score;

enum ScoreResetPeriod {
    NONE,
    DAILY,
    WEEKLY
}
