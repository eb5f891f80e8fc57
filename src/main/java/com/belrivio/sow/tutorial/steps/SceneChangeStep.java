/*
 * Tutorial step that waits until the top screen's class is exactly the given Pane class,
 * optionally dimming the screen meanwhile; the single-argument constructor turns the dim on.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.tutorial.TutorialManager;

public class SceneChangeStep extends Task {

    private Class<? extends Pane> sceneClass;
    private boolean showOverlay;

    public SceneChangeStep(Class<? extends Pane> sceneClass, boolean showOverlay) {
        this.sceneClass = sceneClass;
        this.showOverlay = showOverlay;
    }

    public SceneChangeStep(Class<? extends Pane> sceneClass) {
        this(sceneClass, true);
    }

    @Override
    public void start() {
        if (showOverlay) {
            TutorialManager.getHighlight().dimScreen();
        }
    }

    @Override
    public void update() {
        // Comparing getClass with == means a subclass of sceneClass does not count as reached.
        if (ScreenStack.getInstance().getTopScreen().getClass() == sceneClass) {
            finish();
        }
    }

    @Override
    public void end() {
        if (showOverlay) {
            TutorialManager.getHighlight().clearHighlight();
        }
    }
}
