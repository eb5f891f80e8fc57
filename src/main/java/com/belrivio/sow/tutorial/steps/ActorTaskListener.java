package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Listens on actor click. When it occurs ends the task
 */
class ActorTaskListener extends TapGestureListener {
    final ActorTask task;

    ActorTaskListener(ActorTask task) {

        this.task = task;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Any tap on the actor finishes the task, and Sequence.step then calls end.
        task.finish();
    }
}
