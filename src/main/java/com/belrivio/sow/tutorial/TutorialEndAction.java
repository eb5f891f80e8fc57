package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.services.Services;

class TutorialEndAction extends Action {
    final TutorialFlow owner;
    final Runnable onFinish;

    TutorialEndAction(TutorialFlow owner, Runnable onFinish) {
        this.owner = owner;
        this.onFinish = onFinish;
    }

    /**
     * Resumes tile refreshes, records the tutorial step, and tracks the end event. Then it runs the
     * optional finish callback once and returns true.
     */
    @Override
    public boolean act(float delta) {
        GameServices.getTaskManager().setThrottleEnabled(true);
        PlayerActions.completeTutorialStep();
        Services.analytics.track("galdano", "TutorialEnd");
        if (onFinish != null) {
            onFinish.run();
        }
        return true;
    }
}
