/*
 * Tutorial step that finishes once the top screen is a TabbedPane whose current page has exactly
 * the given Page class; any other top screen keeps it waiting. The dim overlay is on by default
 * and is added in start and cleared in end under the same flag.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.tutorial.TutorialManager;

public class ScreenChangeStep extends Task {

    private Class<? extends Page> screenClass;
    private boolean showOverlay;

    public ScreenChangeStep(Class<? extends Page> screenClass, boolean showOverlay) {
        this.screenClass = screenClass;
        this.showOverlay = showOverlay;
    }

    public ScreenChangeStep(Class<? extends Page> screenClass) {
        this(screenClass, true);
    }

    @Override
    public void start() {
        if (showOverlay) {
            TutorialManager.getHighlight().dimScreen();
        }
    }

    @Override
    public void update() {
        // The instanceof test guards the cast, and the == class comparison rejects subclasses of
        // screenClass.
        if (ScreenStack.getInstance().getTopScreen() instanceof TabbedPane
                && ((TabbedPane) ScreenStack.getInstance().getTopScreen()).getCurrentPage().getClass() == screenClass) {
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
