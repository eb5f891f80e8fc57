/*
 * Queues the quest swap on questView: fade out, load the next quest, slide in, flash, then clear
 * the animating flag. It finishes at once, and the queued steps run on questView's own action
 * list.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class QuestRevealAction extends Action {
    final QuestView view;

    QuestRevealAction(QuestView view) {
        this.view = view;
    }

    @Override
    public boolean act(float delta) {
        AnimationDoneAction animationDone = new AnimationDoneAction(this);
        // The steps are built when this runs, so SlideInAction reads questView's position after
        // the completedMark pop, not when createEntryAction was called.
        view.questView.addAction(sequence(
                new DelayedFadeAction(view),
                new RefreshQuestAction(view),
                new SlideInAction(view),
                new EffectFlashAction(view),
                animationDone
        ));
        return true;
    }
}
