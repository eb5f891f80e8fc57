/*
 * Base action that calls update only once per interval of summed frame time, and finishes when
 * update returns true; subclasses put their periodic work in update.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class IntervalAction extends Action {
    private float interval;
    private float elapsed;
    private boolean startFull;

    protected IntervalAction(float interval, boolean startFull) {
        this.interval = interval;
        this.startFull = startFull;
        
        // Starting with elapsed equal to interval makes the first act call update at once, with
        // the raw frame delta, instead of waiting a full interval.
        if (startFull) {
            elapsed = interval;
        }
    }

    public IntervalAction(float interval) {
        this(interval, true);
    }

    @Override
    public final boolean act(float delta) {
        if (elapsed < interval) {
            elapsed += delta;
            
            if (elapsed < interval) {
                return false;
            }
            
            // Only the overshoot is passed on; e.g. interval 1, elapsed 0.9 and a 0.3 frame give
            // elapsed 1.2 and delta 0.2.
            delta = elapsed - interval;
        }
        
        // The remainder carries into the next interval (1.2 becomes 0.2); a full start of exactly
        // interval wraps to 0.
        elapsed %= interval;
        return update(delta);
    }

    public abstract boolean update(float delta);
}
