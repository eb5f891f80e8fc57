/*
 * Keeps one player's record inside an alliance: profile data copied from the player, rank, kill
 * and death tallies, and a last-update time. The profile setters write a value and mark it through
 * track only when it differs. updateFrom pushes fresh player data through those setters, and
 * refreshUpdateTime moves updateTime forward and clears the weekly tally when a week boundary
 * passes. Rank is held both as the enum and as its ordinal, and the permission checks compare
 * ordinals, so they depend on the declared order of MemberRole.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class AllianceMember extends TrackedObject {

    @JsonName(name = "dh")
    private int heroMetadataId;

    @JsonName(name = "dhl")
    private int heroLevel;

    @JsonName(name = "kp")
    private long killPoint;

    @JsonName(name = "dp")
    private long deathPoint;

    @JsonName(name = "kpw")
    private long weeklyKillPoint;

    @JsonName(name = "id")
    private int playerId;

    @JsonName(name = "lv")
    private int level;

    @JsonName(name = "name")
    private String name;

    @JsonName(name = "mgt")
    private int might;

    @JsonName(name = "lt")
    private int lastLoginTime;

    /**
     * May be null after the no-arg constructor; getRole rebuilds it from roleId.
     */
    @JsonView
    private MemberRole role;

    @JsonName(name = "role")
    private int roleId;

    @JsonName(name = "time")
    private int joinTime;

    @JsonName(name = "ut")
    private int updateTime;

    public AllianceMember() {
    }

    public AllianceMember(Player player, MemberRole role, int joinTime) {
        playerId = player.ownerId();
        level = player.getDisplayLevel();
        name = player.getName();
        might = player.getCity().getTroopMight();
        lastLoginTime = player.getLastLoginTime();

        this.role = role;
        this.roleId = role.ordinal();

        this.joinTime = joinTime;

        updateTime = 0;
    }

    public AllianceMember(AllianceApplicant applicant, MemberRole role, int joinTime) {
        playerId = applicant.getPlayerId();
        level = applicant.getLevel();
        name = applicant.getPlayerName();
        might = applicant.getMight();
        lastLoginTime = applicant.getLastTime();

        this.role = role;
        this.roleId = role.ordinal();

        this.joinTime = joinTime;

        updateTime = 0;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public boolean updateFrom(Player player) {
        boolean changed = false;
        // Player data older than the last refresh is ignored and reports no change; otherwise the
        // setters track only fields that differ, and the result is the day-change answer from
        // refreshUpdateTime.
        if (player.getSecond() < updateTime) {
            return false;
        }

        setLevel(player.getDisplayLevel());
        setName(player.getName());
        setMight(player.getCity().getMight());
        setHero(player.getCity().getDefender());
        setLastLoginTime(player.getLastLoginTime());
        changed = refreshUpdateTime(player.getSecond());

        return changed;
    }

    public boolean refreshUpdateTime(int time) {
        boolean changed = false;
        // Times before updateTime are ignored. Returns true only when the day from
        // CommonUtils.secondsToDays moves forward: updateTime on day 10 and time on day 11 gives
        // true, while a later second of day 10 gives false but still stores the new time. Passing
        // into a new week also zeroes the weekly kill points.
        if (time >= updateTime) {
            changed = CommonUtils.secondsToDays(updateTime) < CommonUtils.secondsToDays(time);
            boolean weekChanged = CommonUtils.secondsToWeeks(updateTime) < CommonUtils.secondsToWeeks(time);
            if (weekChanged) {
                resetWeeklyKillPoint();
            }

            updateTime = time;
            track(UserField.updateTime);
        }

        return changed;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // A null argument leaves the stored name as it is.
        if (name == null) {
            return;
        }

        if (!this.name.equals(name)) {
            this.name = name;
            track(UserField.name);
        }
    }

    public int getMight() {
        return might;
    }

    public void setMight(int might) {
        if (this.might != might) {
            this.might = might;
            track(UserField.might);
        }
    }

    public Hero getHero() {
        // A type id of 0 means no hero; otherwise a new Hero is built from the stored id and level
        // on each call.
        return heroMetadataId == 0 ? null : Hero.create(heroMetadataId, heroLevel);
    }

    public void setHero(Hero hero) {
        // Both hero fields are tracked together when either one differs. A null hero only zeroes
        // the type id, and heroLevel keeps its old value, which getHero ignores while the id is 0.
        if (hero != null) {
            if (heroMetadataId != hero.getTypeId() || heroLevel != hero.getLevel()) {
                heroMetadataId = hero.getTypeId();
                heroLevel = hero.getLevel();

                trackPair(UserField.heroMetadataID, UserField.heroLevel);
            }
        } else {
            if (heroMetadataId != 0) {
                heroMetadataId = 0;
                track(UserField.heroMetadataID);
            }
        }
    }

    public int getJoinTime() {
        return joinTime;
    }

    public MemberRole getRole() {
        // roleId is the enum ordinal, so 0 to 4 map to MASTER through INTERN; any other value
        // throws ArrayIndexOutOfBoundsException.
        if (role == null) {
            role = MemberRole.values()[roleId];
        }

        return role;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        if (this.level != level) {
            this.level = level;

            track(UserField.level);
        }
    }

    public void setLastLoginTime(int lastLoginTime) {
        if (this.lastLoginTime != lastLoginTime) {
            this.lastLoginTime = lastLoginTime;

            track(UserField.lastLoginTime);
        }
    }

    public long getKillPoint() {
        return killPoint;
    }

    public long getWeeklyKillPoint() {
        return weeklyKillPoint;
    }

    public void addPoints(int todaySeconds, long killPoint, long deathPoint) {
        if (killPoint != 0) {
            this.killPoint += killPoint;
            track(UserField.killPoint);

            // Weekly points are added only when updateTime already lies in the same week as
            // todaySeconds, so refreshUpdateTime has to run for the current week first; otherwise
            // the kill still counts toward killPoint but not toward the weekly tally.
            if (CommonUtils.secondsToWeeks(updateTime) == CommonUtils.secondsToWeeks(todaySeconds)) {
                weeklyKillPoint += killPoint;

                track(UserField.weeklyKillPoint);
            }
        }

        if (deathPoint != 0) {
            this.deathPoint += deathPoint;
            track(UserField.deathPoint);
        }
    }

    public void resetWeeklyKillPoint() {
        if (weeklyKillPoint != 0) {
            weeklyKillPoint = 0;

            track(UserField.weeklyKillPoint);
        }
    }

    public float getKillDeathRatio() {
        // Returns 0 when there are no deaths; e.g. 30 kill points over 12 death points gives 2.5.
        return (deathPoint == 0) ? 0 : (float) killPoint / (float) deathPoint;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setRole(MemberRole role) {
        // Keeps roleId in step with role. roleID is tracked even when the rank does not change.
        this.role = role;
        roleId = role.ordinal();
        track(UserField.roleID);
    }

    public boolean isMaster() {
        return getRole() == MemberRole.MASTER;
    }

    public boolean isCommander() {
        return getRole() == MemberRole.COMMANDER;
    }

    public boolean isViceCommander() {
        return getRole() == MemberRole.VICE_COMMANDER;
    }

    public boolean isIntern() {
        return getRole() == MemberRole.INTERN;
    }

    public boolean hasFullAuthority() {
        return isMaster();
    }

    public boolean hasManageAuthority() {
        // With the declared order this admits MASTER (0), COMMANDER (1) and VICE_COMMANDER (2);
        // NORMAL and INTERN fail.
        return getRole().ordinal() <= MemberRole.VICE_COMMANDER.ordinal();
    }

    public boolean canManageMember(AllianceMember target) {
        // No one can manage a master. A master manages every other rank, while a commander manages
        // only NORMAL and INTERN members (ordinal 3 or more), so a commander cannot act on another
        // commander or on a vice commander.
        if (target.getRole() == MemberRole.MASTER) {
            return false;
        }

        return getRole() == MemberRole.MASTER ||
                (getRole() == MemberRole.COMMANDER && target.getRole().ordinal() >= MemberRole.NORMAL.ordinal());
    }

    public boolean canChangeRole(MemberRole oldRole, MemberRole newRole) {
        // Rules by requested rank: MASTER is never granted and a master is never moved; COMMANDER
        // and VICE_COMMANDER need a master actor; NORMAL needs a master, or a commander promoting
        // an intern; INTERN needs a master demoting a non-intern, or any commander. A null newRole
        // matches no branch and is refused.
        boolean permit = false;
        if (newRole == MemberRole.MASTER) {
            permit = false;
        } else if (oldRole == MemberRole.MASTER) {
            permit = false;
        } else if (newRole == MemberRole.COMMANDER || newRole == MemberRole.VICE_COMMANDER) {
            permit = getRole() == MemberRole.MASTER;
        } else if (newRole == MemberRole.NORMAL) {
            permit = getRole() == MemberRole.MASTER || (getRole() == MemberRole.COMMANDER && oldRole == MemberRole.INTERN);
        } else if (newRole == MemberRole.INTERN) {
            permit = (oldRole != MemberRole.INTERN && getRole() == MemberRole.MASTER) || getRole() == MemberRole.COMMANDER;
        }

        return permit;
    }

    public boolean isCommanderOrAbove() {
        return getRole() == MemberRole.MASTER || getRole() == MemberRole.COMMANDER;
    }

    public boolean isTopRoleHolder() {
        return getRole() == MemberRole.MASTER || getRole() == MemberRole.COMMANDER;
    }
}
