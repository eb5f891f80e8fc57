package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.tutorial.TutorialManager;

/**
 * Resets the tutorial highlight on start and clears it on end
 */
public class UiLockTask extends Task {
    /**
     * Never calls finish itself; the highlight stays reset until end runs.
     */
    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
    }

    @Override
    public void update() {

    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }
}
