/*
 * Tap handler for the dismiss control: it opens a DismissTroopsDialog for the view's troop, with
 * false as the second argument to open, and shows it on the view's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.DismissTroopsDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainDismissListener extends TapGestureListener {
    final TrainDetailView owner;

    TrainDismissListener(TrainDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        DismissTroopsDialog dialog = new DismissTroopsDialog();
        dialog.open(this.owner.troop, false);
        dialog.show(this.owner.getStage());
    }
}
