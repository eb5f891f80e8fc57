/*
 * Tap handler for the instant button: it prices the next level's cost at the city's study speed
 * with ResourceCost.priceOf and asks ActionConfirm.confirmCash to approve it, with a
 * StudyInstantRunnable as the follow-up.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class StudyInstantListener extends TapGestureListener {
    final StudyDetailView owner;

    StudyInstantListener(StudyDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        ActionConfirm.confirmCash(ResourceCost.priceOf(this.owner.studyModel.cost, this.owner.city.getStudySpeed()), new StudyInstantRunnable(this));
    }
}
