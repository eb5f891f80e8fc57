package com.belrivio.sow.services;

/**
 * A task that can be started.
 */
public interface Task {
    /**
     * Starts the task.
     */
    void execute();
}
