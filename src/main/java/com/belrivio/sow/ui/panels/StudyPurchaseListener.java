/*
 * Tap handler for the purchase button; it differs from the instant handler in pricing the next
 * level with ResourceCost.getCostOf at the city's study speed and confirming with a
 * StudyPurchaseRunnable.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class StudyPurchaseListener extends TapGestureListener {
    final StudyDetailView owner;

    StudyPurchaseListener(StudyDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        ActionConfirm.confirmCash(ResourceCost.getCostOf(this.owner.studyModel.cost, this.owner.city.getStudySpeed()), new StudyPurchaseRunnable(this));
    }
}
