package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Opens the highlighted building when it is tapped.
 */
class TapListener extends TapGestureListener {
    final HighlightStep step;

    TapListener(HighlightStep step) {
        this.step = step;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Marks the event as a capture-phase event and stops it before navigating, so the
        // building's own listeners don't open it a second time.
        event.setCapture(true);
        event.stop();
        // Uses the objectId resolved in HighlightStep.start(), so taps only work once the step has
        // started.
        Navigator.addBuilding(step.model, step.objectId);
    }
}
