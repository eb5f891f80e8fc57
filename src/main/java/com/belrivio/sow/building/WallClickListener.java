/*
 * Tap handler for the front wall pieces: outside the capture phase it plays the building click
 * effect on the wall view, with a SpawnPanelAction chained after it to open the defense panel.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.visual.AnimationActions;

class WallClickListener extends TapGestureListener {

    final WallBuildingView owner;

    WallClickListener(WallBuildingView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (!event.isCapture()) {
            SpawnPanelAction action2 = new SpawnPanelAction(this);
            owner.addAction(AnimationActions.chainClickEffect(AnimationActions.buildingClickActionName, action2));
        }
    }
}
