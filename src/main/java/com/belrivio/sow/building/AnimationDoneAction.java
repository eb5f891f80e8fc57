/*
 * Clears the quest view's animating flag as the last step of the reveal chain, so playEffect can
 * start again, and finishes on its first act call.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class AnimationDoneAction extends Action {
    final QuestRevealAction owner;

    AnimationDoneAction(QuestRevealAction owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        owner.view.animating = false;
        return true;
    }
}
