/*
 * Runs child steps one after another. start begins the first. Each update either drives the
 * current step or, once that step is finished, ends it and starts and updates the next in the same
 * call. The sequence finishes after the last step ends and needs at least one step.
 */
package com.belrivio.sow.tutorial.steps;

public class SequenceStep extends Task {
    private int index = 0;
    private Task[] steps;

    public SequenceStep(Task... steps) {
        this.steps = steps;
    }

    @Override
    public void start() {
        steps[index].start();
    }

    @Override
    public void update() {
        if (steps[index].isFinished()) {
            steps[index].end();
            index++;
            if (index >= steps.length)
                finish();
            else {
                steps[index].start();
                steps[index].update();
            }
        } else {
            steps[index].update();
        }
    }

    @Override
    public void end() {

    }

}
