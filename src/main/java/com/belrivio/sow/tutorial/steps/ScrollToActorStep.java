/*
 * Tutorial step that scrolls a ScrollPane so that a named actor sits in the middle of the visible
 * area. It finishes once the pane's smooth scrolling has caught up with the target position. The
 * pane is either given directly or looked up by name on the top screen at start.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.tutorial.TutorialManager;

public class ScrollToActorStep extends Task {
    private ScrollPane scrollPane;
    private String targetName;
    private Actor target;
    private String scrollPaneName;
    private boolean scrolled;

    public ScrollToActorStep(ScrollPane scrollPane, String targetName) {
        this.scrollPane = scrollPane;
        this.targetName = targetName;
    }

    public ScrollToActorStep(String scrollPaneName, String targetName) {
        this.targetName = targetName;
        this.scrollPaneName = scrollPaneName;
    }

    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
        if (scrollPane == null)
            scrollPane = (ScrollPane) ScreenStack.getInstance().getTopScreen().findActor(scrollPaneName);
        target = scrollPane.findActor(targetName);
        // v starts at (0,0), the target's own lower-left corner.
        Vector2 v = new Vector2();
        // Converts that point into the pane's content coordinates, which scrollTo expects; e.g.
        // target at x 500, width 100, pane width 400 gives scroll x 500 - 150 = 350, showing 350
        // to 750 with the target centred.
        target.localToAscendantCoordinates(scrollPane.getWidget(), v);
        // center the target inside the visible area
        scrollPane.scrollTo(v.x - (scrollPane.getWidth() - target.getWidth())/2, v.y - (scrollPane.getHeight() - target.getHeight())/2,
                scrollPane.getWidth(), scrollPane.getHeight());
    }

    @Override
    public void update() {
        // Visual scroll values approach the requested ones over several frames, so exact equality
        // means the motion has settled.
        if (scrollPane.getVisualScrollX() == scrollPane.getScrollX() &&
                scrollPane.getVisualScrollY() == scrollPane.getScrollY()) {
            finish();
        }
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }
}
