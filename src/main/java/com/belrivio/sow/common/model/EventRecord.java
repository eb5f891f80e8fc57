/*
 * A compact snapshot of an alliance's public figures, serialised under short JSON names, filled by
 * copyFrom and read through getters.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.util.JsonName;

public class EventRecord {
    @JsonName(name = "_id")
    private int id;

    @JsonName(name = "mn")
    private String mapName;

    @JsonName(name = "act")
    private boolean active;

    @JsonName(name = "name")
    private String name;

    @JsonName(name = "memc")
    private int memberCount;

    @JsonName(name = "mmc")
    private int maxMemberCount;

    @JsonName(name = "mgt")
    private long mightGainTime;

    @JsonName(name = "kill")
    private long killScore;

    @JsonName(name = "open")
    private boolean opened;

    @JsonName(name = "atte")
    private int attempts;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getMightGainTime() {
        return mightGainTime;
    }

    public long getKillScore() {
        return killScore;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getMapName() {
        return mapName;
    }

    public void copyFrom(Alliance alliance) {
        // Fields come from differently named alliance getters: the id from getFirst, might-gain
        // time from getMight, attempts from attendance, the map name from the master name and the
        // maximum member count from capacity.
        this.id = alliance.getFirst();
        this.active = alliance.isActive();
        this.name = alliance.getName();
        this.mightGainTime = alliance.getMight();
        this.memberCount = alliance.getCachedMemberCount();
        // Kill score is the win might of the current statistics, which must not be null here.
        this.killScore = alliance.getCurrentStatistics().getWinMight();
        this.opened = alliance.isOpen();
        this.attempts = alliance.getAttendance();
        this.mapName = alliance.getMasterName();
        this.maxMemberCount = alliance.getCapacity();
    }
}
