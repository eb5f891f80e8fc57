/*
 * Jitters its actor around the position it held at begin. Each update picks a new random offset
 * within ±range on each axis, and end puts the actor back at that position. configure must be
 * called before the action runs, since update reads the Random it supplies.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.Random;

/** Custom shake action. */
public class ShakeAction extends TemporalAction {
    private Random random;
    private float rangeX;
    private float rangeY;
    private float startX;
    private float startY;

    public ShakeAction configure(Random random, float rangeX, float rangeY, float duration) {
        this.random = random;
        this.rangeX = rangeX;
        this.rangeY = rangeY;
        this.setDuration(duration);
        return this;
    }

    @Override
    protected void update( float percent ) {
        float newX = startX;
        // nextFloat is in [0, 1), so the offset lies in [-rangeX, rangeX), e.g. rangeX 4 and a
        // draw of 0.25 give 1 - 4 = -3.
        newX = newX + random.nextFloat()*2*rangeX - rangeX;
        float newY = startY;
        newY = newY + random.nextFloat()*2*rangeY - rangeY;
        getActor().setPosition( newX, newY );
    }

    @Override
    protected void begin() {
        super.begin();
        startX = getActor().getX();
        startY = getActor().getY();
    }

    @Override
    protected void end() {
        // Restoring the start position keeps the last random offset from leaving the actor
        // displaced.
        getActor().setPosition( startX, startY );
    }

    public void reset () {
        super.reset();
        // Releases the Random before pooling; the ranges stay stored until the next configure
        // overwrites them.
        random = null;
    }
}
