/*
 * Holds a snapshot of a player's request to join an alliance: id, name, might, level, region, last
 * login time and request time, each under a short JSON key. updateFrom fills the snapshot from a
 * Player, and toMember later turns it into an AllianceMember at INTERN rank.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.util.JsonName;

public class AllianceApplicant extends TrackedObject {

    @JsonName(name = "id")
    private int playerId;

    @JsonName(name = "name")
    private String playerName;

    @JsonName(name = "migh")
    private int might;

    @JsonName(name = "lv")
    private int level;

    @JsonName(name = "regi")
    private int region;

    @JsonName(name = "lt")
    private int lastTime;

    @JsonName(name = "time")
    private int applyTime;

    public AllianceApplicant() {
    }

    public AllianceApplicant(Player player, int region, int applyTime) {
        // Player data is copied first and applyTime is set on its own, so a later updateFrom
        // refreshes the snapshot but keeps the original request time.
        updateFrom(player, region);

        this.applyTime = applyTime;
    }

    public void updateFrom(Player player, int region) {
        // A null player leaves every field unchanged, so the applicant keeps its previous
        // snapshot.
        if (player != null) {
            this.playerId = player.ownerId();
            this.level = player.getDisplayLevel();
            this.playerName = player.getName();
            this.might = player.getCity().getMight();
            this.region = region;
            this.lastTime = player.getLastLoginTime();
        }
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getLevel() {
        return level;
    }

    public int getMight() {
        return might;
    }

    public int getApplyTime() {
        return applyTime;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getRegion() {
        return region;
    }

    /**
     * Uses the AllianceMember constructor that copies this snapshot field by field, so the new
     * member carries the applicant's stored might and last login time.
     */
    public AllianceMember toMember(int joinTime) {
        return new AllianceMember(this, MemberRole.INTERN, joinTime);
    }
}
