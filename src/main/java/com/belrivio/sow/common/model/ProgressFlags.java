/*
 * Pairs a progress value with a bit set whose lowest bit is the flag; CityField reads the progress
 * as the slot in work while flagged, and nothing here clears the flag.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

public class ProgressFlags {
    private static final int FLAG_SET = 0x1;

    @JsonName(name = "p")
    private int progress;

    @JsonName(name = "s")
    private int flags;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFlagged() {
        return (flags & FLAG_SET) != 0;
    }

    public void setFlagged() {
        this.flags |= FLAG_SET;
    }
}
