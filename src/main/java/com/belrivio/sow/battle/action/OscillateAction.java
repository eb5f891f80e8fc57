/*
 * Drives an ArmyLeaderFrame's alpha through one smooth fade in and out over the duration, with the
 * interpolation given at create reshaping progress before the cosine formula runs.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Custom oscillate action for graphic actors. */
public class OscillateAction extends TemporalAction {

    public static OscillateAction create( float duration, Interpolation interp ) {
        OscillateAction action = Actions.action( OscillateAction.class );
        action.setDuration( duration );
        action.setInterpolation( interp );
        return action;
    }

    @Override
    protected void update( float progress ) {
        // Formula: (1 - cos( x * x * 2 * PI )) / 2 (range 0-1)
        float newValue =  ((float)( 1 - Math.cos(progress * progress * 2 * Math.PI)))  / 2;
        ArmyLeaderFrame unitGroup = (ArmyLeaderFrame)getActor();
        unitGroup.setAlpha( newValue );
    }
}
