package com.galdano.sdk.managers;

/**
 * A closed drawer resumes play automatically only from PAUSED.
 */
public enum GameManager$GameStatus {
    PLAYING,
    PAUSED,
    STOPPED;
}
