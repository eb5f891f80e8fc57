/*
 * Packs a garrison's three status booleans into one bit mask via flags(); the other fields are
 * plain state that callers read and write directly.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.model.TroopType;

public class Garrison {
    /**
     * The constructor sets only slot, owner, startTime and speed, so troops and wounded start at 0
     * and all three status flags start false.
     */
    public int slot;
    public TroopType owner;
    public int troops;
    public int wounded;
    public long startTime;
    public float speed;

    public boolean marching;
    public boolean stationed;
    public boolean returning;

    public Garrison(int slot, TroopType owner, long startTime, float speed) {
        this.slot = slot;
        this.owner = owner;
        this.startTime = startTime;
        this.speed = speed;
    }

    /**
     * Bit 1 is stationed, bit 2 is returning and bit 4 is marching, so a stationed garrison that
     * is also marching gives 1 | 4 = 5.
     */
    public int flags() {
        int flags = 0;
        if (stationed) {
            flags |= 1;
        }
        if (returning) {
            flags |= 2;
        }
        if (marching) {
            flags |= 4;
        }
        return flags;
    }
}
