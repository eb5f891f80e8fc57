/*
 * A scheduled entry in a player's update queue. It reports a fixed due time, and when run at or
 * after that time it passes its owner and itself to a single ModelListener shared by all
 * instances.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class TimedUpdate implements Rankable {
    public TimedUpdate() {
    }

    public TimedUpdate(int time) {
        this.time = time;
    }

    /**
     * Static: one handler serves every TimedUpdate, and with no handler set, due updates do
     * nothing.
     */
    public static void setHandler(ModelListener handler) {
        TimedUpdate.handler = handler;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    /*
     * Rankable
     */
    @Override
    public float getScore() {
        return 0;
    }

    @Override
    public int getDueTime() {
        return time;
    }

    /**
     * Needs an owner, which Player.addTimedUpdate sets. It returns quietly while the owner's clock
     * is before time, so a call at exactly time fires.
     */
    @Override
    public void update() {
        if (owner.getSecond() < time) {
            return;
        } else {
            if (handler != null) {
                handler.onChanged(owner, this);
            }
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @JsonName(name = "time")
    public int time;

    @JsonView
    private Player owner;

    private static ModelListener handler;
}
