/*
 * Reads only the actor's own visible flag; a hidden parent or being off the stage does not change
 * the result.
 */
package com.belrivio.sow.tutorial.conditions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Checks if target actor is visible
 */
public class VisibleCondition implements Condition {

    private Actor actor;

    public VisibleCondition(Actor actor) {
        this.actor = actor;
    }

    @Override
    public boolean isMet() {
        return actor.isVisible();
    }
}
