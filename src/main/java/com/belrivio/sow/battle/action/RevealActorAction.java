/*
 * Restarts, shows and plays an AnimatedImage in begin. Update does nothing, so all of the visible
 * effect happens in the frame the action starts.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.belrivio.sow.widgets.AnimatedImage;

/** Reveals an {@link AnimatedImage} and starts its animation. */
public class RevealActorAction extends TemporalAction {

    @Override
    protected void begin() {
        AnimatedImage unitBg = (AnimatedImage)getActor();
        unitBg.resetStateTime();
        unitBg.setVisible(true);
        unitBg.play();
    }

    @Override
    protected void update( float percent ) {
        // Instant
    }
}
