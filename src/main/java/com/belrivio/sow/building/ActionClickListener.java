/*
 * Tap handler for a building that queues a click-effect animation on the building's overlay,
 * chaining the state label's effect into the building's idle action.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.visual.AnimationActions;

class ActionClickListener extends TapGestureListener {

    private final BuildingActor owner;

    ActionClickListener(BuildingActor buildingActor) {
        owner = buildingActor;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The effect is queued only when the listener fires outside scene2d's capture phase.
        if (!event.isCapture()) {
            owner.overlay.addAction(AnimationActions.chainClickEffect(owner.stateLabel, owner.idleAction));
        }
    }
}
