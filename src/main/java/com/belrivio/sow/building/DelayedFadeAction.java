/*
 * Waits 0.3 seconds and then fades the actor it runs on to transparent over 0.3 seconds; the
 * reveal chain runs it on questView before the quest is swapped.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

class DelayedFadeAction extends SequenceAction {
    final QuestView view;

    public DelayedFadeAction(QuestView view) {
        this.view = view;
        this.addAction(Actions.delay(0.3f));
        this.addAction(Actions.alpha(0, 0.3f));
    }
}
