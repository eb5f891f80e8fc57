/*
 * Tap handler for the start button that calls PlayerActions.startStudy for studyModel, the level
 * after the one shown; unlike the training start handler, it does not refresh the pane itself.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class StudyStartListener extends TapGestureListener {
    final StudyDetailView owner;

    StudyStartListener(StudyDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.startStudy(this.owner.studyModel);
    }
}
