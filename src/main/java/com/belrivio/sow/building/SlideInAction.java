/*
 * Drops its actor into place: it jumps one questView height above questView's position, becomes
 * fully opaque, and then falls back over 0.5 seconds with a bouncing ease.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

class SlideInAction extends SequenceAction {
    final QuestView view;

    public SlideInAction(QuestView view) {
        this.view = view;
        // The coordinates are read once, at construction, so the resting point is wherever
        // questView sat when the action was built.
        addAction(Actions.moveTo(view.questView.getX(), view.questView.getY() + view.questView.getHeight()));
        addAction(Actions.alpha(1));
        addAction(Actions.moveTo(view.questView.getX(), view.questView.getY(), 0.5f, Interpolation.bounce));
    }
}
