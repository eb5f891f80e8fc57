/*
 * One-shot action that hides the given actor and finishes at once; it ends the highlight sequence
 * so the faded actor is also made invisible.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

class HideActorAction extends Action {
    final HeroUpgradeScreen screen;
    final Actor actor;

    HideActorAction(HeroUpgradeScreen owner, Actor actor) {
        super();
        this.screen = owner;
        this.actor = actor;
    }

    @Override
    public boolean act(float delta) {
        actor.setVisible(false);
        return true;
    }
}
