/*
 * A scene2d action that records its tutorial type through PlayerActions.recordTutorial. It returns
 * true from its first act call, so it finishes after recording once.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.tutorial.TutorialType;

class TutorialEventAction extends Action {
    final MenuTutorialBuilder owner;
    private TutorialType event;

    public TutorialEventAction(MenuTutorialBuilder owner, TutorialType event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public boolean act(float delta) {
        PlayerActions.recordTutorial(event);
        return true;
    }
}
