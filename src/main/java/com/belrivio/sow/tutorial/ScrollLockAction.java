/*
 * One-shot stage action that turns the tutorial's scroll lock and back-button exit on or off.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.net.ScreenStack;

class ScrollLockAction extends Action {
    final TutorialScript owner;
    private boolean lockScroll;

    public ScrollLockAction(TutorialScript owner, boolean lockScroll) {
        this.owner = owner;
        this.lockScroll = lockScroll;
    }

    @Override
    public boolean act(float delta) {
        owner.screen.getWorldView().setSmoothScrolling(lockScroll);
        ScreenStack.getInstance().setExitOnBack(!lockScroll);
        owner.active = lockScroll;
        // Returning true ends the action after this single frame, so the enclosing sequence moves
        // on.
        return true;
    }
}
