package com.belrivio.sow.tutorial.steps;

/**
 * Represents atomic action performed from the beginning to the end
 */
public abstract class Task {
    /**
     * Never cleared once set, so a reused instance still reports finished.
     */
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    protected void finish() {
        finished = true;
    }

    /**
     * Instructs which specific action is to be performed
     */
    public abstract void start();

    /**
     * Called repeatedly while running and may call finish.
     */
    public abstract void update();

    /**
     * Called when the task gets finished
     */
    public abstract void end();
}
