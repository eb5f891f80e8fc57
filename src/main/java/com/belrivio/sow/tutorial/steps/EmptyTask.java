package com.belrivio.sow.tutorial.steps;

/**
 * Never calls finish itself; every lifecycle method does nothing.
 */
public class EmptyTask extends Task {
    @Override
    public void start() {
        // No Logic
    }

    @Override
    public void update() {
        // No Logic
    }

    @Override
    public void end() {
        // No Logic
    }
}
