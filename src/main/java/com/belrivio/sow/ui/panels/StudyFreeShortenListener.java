/*
 * Tap handler for the free speed-up button; it calls PlayerActions.speedUpStudy only while the
 * city's study is not finished, so taps after completion do nothing.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class StudyFreeShortenListener extends TapGestureListener {
    final StudyDetailView owner;

    StudyFreeShortenListener(StudyDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (!this.owner.city.study.isFinished()) {
            PlayerActions.speedUpStudy();
        }
    }
}
