/*
 * Tap handler for the speed-up button: it adds a SpeedUpDialog to the view's stage, targeting a
 * new StudyAction over the city's study task, so the dialog works on the city's task rather than
 * on the pane.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.action.StudyAction;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class StudyShortenListener extends TapGestureListener {
    final StudyDetailView owner;

    StudyShortenListener(StudyDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        SpeedUpDialog dialog = new SpeedUpDialog();
        dialog.setTask(new StudyAction(this.owner.city.study));
        this.owner.getStage().addActor(dialog);
    }
}
