package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.Action;

/** A no-operation action used in place of an action that is not wanted. */
public class NoopAction extends Action {
    /**
     * A single shared instance. Its actor field is overwritten by whichever actor last got it.
     */
    private static NoopAction INSTANCE = new NoopAction();

    /**
     * Returns the real action only when isVisual. Otherwise returns the no-op, which completes on
     * its first act.
     */
    public static Action select( boolean isVisual, Action realAction ) {
        return isVisual ? realAction : INSTANCE;
    }

    @Override
    public boolean act(float delta) {
        // Completes immediately
        return true;
    }
}
