/*
 * Builds scene2d actions bound to a given actor: alpha returns an AlphaAction that fades the actor
 * to the given alpha over duration seconds, and visible returns a VisibleAction that shows or
 * hides it.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;

public class ActionFactory {
    public static AlphaAction alpha(Actor actor, float alpha, float duration) {
        AlphaAction action = new AlphaAction();
        // Setting the target means the action changes this actor even when it is added to another
        // actor's action list.
        action.setTarget(actor);
        action.setAlpha(alpha);
        action.setDuration(duration);
        return action;
    }

    public static VisibleAction visible(Actor actor, boolean visible) {
        VisibleAction action = new VisibleAction();
        action.setTarget(actor);
        action.setVisible(visible);
        return action;
    }
}
