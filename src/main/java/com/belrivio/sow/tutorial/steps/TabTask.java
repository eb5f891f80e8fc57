/*
 * Highlights a tab on the top screen, which must be a TabbedPane, and waits for it to be tapped.
 * Tabs are found by one-based names, so index 0 looks up tab1. On end the finger and highlight are
 * cleared, the tab at the zero-based index is selected, and the tap listener is removed.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.input.TapGestureListener;

public class TabTask extends Task {
    private TapGestureListener listener = new TabListener(this);
    private int tabIndex;
    private Actor tab;
    private TabbedPane screen;

    public TabTask(int index) {
        this.tabIndex = index;
    }


    @Override
    public void start() {
        screen = (TabbedPane) ScreenStack.getInstance().getTopScreen();
        tab = screen.findActor(String.format("tab%d", tabIndex + 1));
        tab.addListener(listener);
        TutorialManager.getHighlight().highlight(tab);
        TutorialManager.getHighlight().showTapFinger(tab);
    }

    @Override
    public void update() {

    }

    @Override
    public void end() {
        TutorialManager.getHighlight().hideFinger();
        TutorialManager.getHighlight().clearHighlight();
        screen.selectTab(tabIndex);
        tab.removeListener(listener);
    }
}
