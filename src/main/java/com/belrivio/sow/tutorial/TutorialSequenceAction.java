/*
 * A scene2d action that runs an array of Sequence objects in order, one at a time, skipping any
 * that are already done. A null array is treated as empty. The first act call finds the first
 * pending sequence and updates it. Later calls step the current sequence, and when it finishes the
 * action moves on and updates the next pending one in the same frame. act returns true once none
 * remain.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.tutorial.sequences.Sequence;

public class TutorialSequenceAction extends Action {
    private Sequence[] steps;
    private int stepIndex;
    // true until the first pending step has been started
    private boolean firstRun;


    public TutorialSequenceAction(Sequence[] s) {
        this.steps = s == null ? new Sequence[0] : s;
        firstRun = true;
    }

    private boolean runNextStep() {
        while(stepIndex < steps.length && steps[stepIndex].isDone()) {
            stepIndex++;
        }
        // The analytics event fires only if the very first sequence is still pending, or if the
        // array is empty. For example, [done, pending] moves stepIndex to 1 and tracks nothing.
        if(stepIndex == 0) {
            Services.analytics.track("galdano", "TutorialStarted");
        }

        firstRun = false;
        if(stepIndex < steps.length) {
            steps[stepIndex].update();
            return true;
        }
        return false;
    }

    @Override
    public boolean act(float delta) {
        if (firstRun && !runNextStep()) {
            return true;
        }

        // A false result from step, or a step that reports true while its sequence is not done,
        // returns false so the action waits for the next frame.
        while(steps[stepIndex].step()) {
            if(!steps[stepIndex].isDone()) {
                return false;
            }

            // skip steps that are already done
            while(stepIndex < steps.length && steps[stepIndex].isDone()) {
                stepIndex++;
            }
            if(stepIndex >= steps.length) {
                return true;
            }

            // force no wait between consequent done-ed steps
            steps[stepIndex].update();
        }
        return false;
    }
}
