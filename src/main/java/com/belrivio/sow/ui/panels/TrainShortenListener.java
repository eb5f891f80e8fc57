/*
 * Tap handler for the speed-up button: it adds a SpeedUpDialog to the view's stage whose task is a
 * new TrainAction over the barracks task with BootcampType.BARRACK, or over the wall task with
 * BootcampType.WALL, chosen by the view's barracks flag.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.gameplay.action.TrainAction;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainShortenListener extends TapGestureListener {
    final TrainDetailView owner;

    TrainShortenListener(TrainDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The barracks branch returns early, so exactly one dialog is added per tap.
        if (this.owner.barracks) {
            SpeedUpDialog dialog = new SpeedUpDialog();
            dialog.setTask(new TrainAction(this.owner.city.training, BootcampType.BARRACK));
            this.owner.getStage().addActor(dialog);
            return;
        }
        SpeedUpDialog dialog2 = new SpeedUpDialog();
        dialog2.setTask(new TrainAction(this.owner.city.wallTraining, BootcampType.WALL));
        this.owner.getStage().addActor(dialog2);
    }
}
