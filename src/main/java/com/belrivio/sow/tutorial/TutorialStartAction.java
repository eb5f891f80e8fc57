package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.GameServices;

class TutorialStartAction extends Action {
    final TutorialFlow owner;

    TutorialStartAction(TutorialFlow owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        // getActiveTask must return a task here. Otherwise this call fails before the tutorial
        // starts.
        GameServices.getTaskManager().getActiveTask().cancel();
        return true;
    }
}
