/*
 * Tap handler for the start button: for a positive selected count it starts barracks or wall
 * training for that many of the troop, then rebuilds the view and lays it out so the progress and
 * buttons reflect the new task.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainStartListener extends TapGestureListener {
    final TrainDetailView owner;

    TrainStartListener(TrainDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        int count = this.owner.troopSelector.getCount();
        // A count of 0 leaves the task and the pane unchanged.
        if (count > 0) {
            if (this.owner.barracks) {
                PlayerActions.trainTroops(this.owner.troop, count);
            } else {
                PlayerActions.trainWallTroops(this.owner.troop, count);
            }
            this.owner.refresh();
            UiHelper.layoutInScrollPane(this.owner);
        }
    }
}
