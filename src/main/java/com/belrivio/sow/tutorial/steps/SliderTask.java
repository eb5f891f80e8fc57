/*
 * Highlights a group holding a slider, animates a finger across the slider's track, and finishes
 * once the slider value reaches a target. start resolves the group and slider by name on the top
 * screen, optionally under a named parent; update polls the value each frame.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.tutorial.TutorialManager;

public class SliderTask extends Task {
    private String parentName;
    private String groupName;
    private Group group;
    private String sliderName;
    private Slider slider;
    private int targetValue;

    public SliderTask(String parentName, String groupName, String sliderName, int targetValue) {
        this.parentName = parentName;
        this.groupName = groupName;
        this.sliderName = sliderName;
        this.targetValue = targetValue;
    }

    public SliderTask(String groupName, String sliderName, int targetValue) {
        this(null, groupName, sliderName, targetValue);
    }

    @Override
    public void start() {
        Group screen = parentName != null ? ScreenStack.getInstance().getTopScreen().findActor(parentName) : ScreenStack.getInstance().getTopScreen();
        group = screen.findActor(groupName);
        slider = group.findActor(sliderName);
        TutorialManager.getHighlight().highlight(group);
        Vector2 pos = slider.localToStageCoordinates(new Vector2());
        // The finger runs from half a knob width inside the left edge to half a knob width inside
        // the right edge, e.g. a 300-wide slider with a 40-wide knob at x 100 gives 120 to 380.
        TutorialManager.getHighlight().animateFinger(
                new Vector2(pos.x + slider.getStyle().knob.getMinWidth()/2f, pos.y),
                new Vector2(pos.x + slider.getWidth() - slider.getStyle().knob.getMinWidth()/2f, pos.y)
        );
    }

    @Override
    public void update() {
        // Overshooting is clamped back, so a slider dragged to 7 with target 5 ends at 5.
        if (slider.getValue() >= targetValue) {
            slider.setValue(targetValue);
            finish();
        }
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().hideFinger();
        TutorialManager.getHighlight().clearHighlight();
    }
}
