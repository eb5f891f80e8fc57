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
        // Tile refresh requests stop while the tutorial runs; TutorialEndAction turns them back on.
        GameServices.getTaskManager().setThrottleEnabled(false);
        return true;
    }
}
