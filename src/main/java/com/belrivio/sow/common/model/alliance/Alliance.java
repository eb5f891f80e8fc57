/*
 * Holds the saved state of one alliance: name and description, members and applicants, notices,
 * gifts, hunts, wonder, honor and shop, each stored under the JSON key in its @JsonName. The
 * members map is the source of truth. Cached summary fields (count, capacity, master name,
 * attendance, might, kill points) are rebuilt by refreshSummary and adjusted step by step by
 * addMember, removeMember, updateFromMarch and applyKillResult. Daily statistics are a
 * current/previous MemberBattleStats pair that rotateStatistics moves forward when an event
 * arrives for a later day; events for an earlier day are not counted. Most mutators are
 * synchronized and pair the change with track, trackValue or removeValue naming the affected
 * UserField.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.BaseIdModel;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the user model class for alliance.
 */
public class Alliance extends BaseIdModel {
    public static final int MIN_NAME_LENGTH = 2;
    public static final int MAX_NAME_LENGTH = 16;
    /**
     * setDesc enforces only this upper bound on TextUtil.length; there is no minimum.
     */
    public static final int MAX_DESC_LENGTH = 600;
    public static final int MEMBER_RANK = 1;
    public static final int ELDER_RANK = 2;
    public static final int BASE_MEMBER_SLOTS = 5;

    /**
     * computeCapacity adds this to the research capacity effect, so an effect of 5 gives a
     * capacity of 35.
     */
    public static final int BASE_CAPACITY_BONUS = 30;
    /**
     * Daily hunt allowance before the research bonus; getMaxHuntCount adds
     * INCREASE_ALLIANCE_HUNT_COUNT to it.
     */
    private static final int BASE_HUNT_COUNT = 10;
    public static final int MAX_HUNT_LEVEL = 15;

    public static final int MAX_GIFT_COUNT = 100;

    /**
     * Ceiling checked by addHonorPoint.
     */
    private static final int MAX_HONOR_POINT = 1_000_000_000;

    @JsonName(name = "name")
    private String name;

    @JsonName(name = "desc")
    private String desc;

    @JsonName(name = "mmc")
    private int maxMemberCount;

    /**
     * Cached copy of members.size(), read through getCachedMemberCount, while getMemberCount reads
     * the map directly; refreshSummary, addMember and removeMember update it, putMember does not.
     */
    @JsonName(name = "memc")
    private int memberCount;

    /**
     * The time this alliance is created.
     */
    @JsonName(name = "time")
    public int createTime;

    /**
     * Sum of member might: refreshSummary rebuilds it, while addMember, removeMember and
     * updateFromMarch shift it by deltas.
     */
    @JsonName(name = "mgt")
    private long might;

    /**
     * Sum of member kill points: rebuilt by refreshSummary, increased by updateFromMarch and
     * applyKillResult.
     */
    @JsonName(name = "kill")
    private long killPoint;

    @JsonName(name="mn")
    private String masterName;

    /**
     * Key into members used by getMaster and refreshSummary.
     */
    @JsonName(name = "mst")
    private int masterUserId;

    @JsonDictionary(types = {Integer.class, AllianceApplicant.class})
    @JsonName(name = "appl")
    private HashMap<Integer, AllianceApplicant> applicants;

    /**
     * Contains all member of the alliance, including master.
     */
    @JsonDictionary(types = {Integer.class, AllianceMember.class})
    @JsonName(name = "memb")
    private HashMap<Integer, AllianceMember> members;

    @JsonName(name = "act")
    private boolean active;

    /**
     * Copied from currentStatistics only in refreshSummary, so it can trail the live statistics
     * between refreshes.
     */
    @JsonName(name = "atte")
    private int attendance;

    /**
     * Set by updateMembers when no cached member was newer, and only raised by updateTimeIfLater.
     */
    @JsonName(name = "ut")
    public int updateTime;

    /**
     * Last id returned by nextNoticeId.
     */
    @JsonName(name = "nid")
    private int noticeIdCounter;

    @JsonDictionary(types={Integer.class, BannerItem.class})
    @JsonName(name = "noti")
    private HashMap<Integer, BannerItem> notices;

    /**
     * Hunts left for the day of huntTime; an earlier day means the full allowance is available
     * again.
     */
    @JsonName(name = "h_cn")
    private int huntCount;

    /**
     * Only the daily reset branch of tryStartHunt writes this, so it marks the first hunt of its
     * day.
     */
    @JsonName(name = "h_ut")
    private int huntTime;

    /**
     * Encounters keyed by the tile's getFirst() value; created on first use by tryStartHunt or
     * getHunts.
     */
    @JsonDictionary(types={Integer.class, MonsterEncounter.class})
    @JsonName(name = "hunt")
    private HashMap<Integer, MonsterEncounter> hunts;

    @JsonName(name = "w_id")
    private int wonderId;

    @JsonName(name = "w_tm")
    private int wonderTime;

    /**
     * Member count captured when setWonder ran; later joins and leaves do not change it.
     */
    @JsonName(name = "w_dn")
    private int wonderMemberCount;

    @JsonType(type = AllianceGift.class)
    @JsonName(name = "gift")
    private ArrayList<AllianceGift> gifts;

    @JsonName(name = "rm")
    private AllianceResearchProgress researchManager;

    @JsonName(name = "hon")
    private int honorPoint;

    @JsonName(name = "shop")
    private AllianceShop shop;

    @JsonName(name = "open")
    private boolean open;

    /**
     * Statistics for the day returned by getDate(); rotateStatistics replaces it when an event for
     * a later day arrives.
     */
    @JsonName(name = "cst")
    private MemberBattleStats currentStatistics;

    /**
     * The period before the current one, or an empty period for the day before if days were
     * skipped.
     */
    @JsonName(name = "pst")
    private MemberBattleStats previousStatistics;

    public Alliance() {

    }

    /**
     * The master is not added as a member here, so getMaster is null until that id is added.
     * updateMembers creates the notices map, and its refreshSummary creates the research manager
     * through computeCapacity.
     */
    public Alliance(int id, int master, String name, String desc, int timeCreated) {
        this.id = id;
        this.masterUserId = master;
        this.name = name;
        this.desc = desc;
        this.createTime = timeCreated;
        this.applicants = new HashMap<>();
        this.members = new HashMap<>();
        this.currentStatistics = new MemberBattleStats();
        this.previousStatistics = new MemberBattleStats();
        this.active = true;
        this.gifts = new ArrayList<>();
        this.open = false;
        updateMembers(timeCreated, null);
    }

    /**
     * Takes a cached member entry only when that player is already a member here and the cached
     * updateTime is strictly newer; players found only in the cache are ignored. If any entry was
     * replaced, updateTime is left as is; otherwise, including when the cache is null, it becomes
     * time. Ends with refreshSummary so the totals match the merged map.
     */
    public void updateMembers(int time, Alliance cachedAlliance) {

        boolean refreshTime = false;
        if (cachedAlliance != null) {
            for (AllianceMember cachedAllianceMember : cachedAlliance.getMembers()) {
                AllianceMember oldMember = this.members.get(cachedAllianceMember.getPlayerId());
                if (oldMember != null && cachedAllianceMember.getUpdateTime() > oldMember.getUpdateTime()) {
                    refreshTime = true;
                    this.members.put(cachedAllianceMember.getPlayerId(), cachedAllianceMember);
                    trackValue(UserField.members, cachedAllianceMember.getPlayerId());
                }
            }
        }

        if (!refreshTime) {
            this.updateTime = time;
            track(UserField.updateTime);
        }

        // Created on demand because getNoticeCount, addNotice and the other notice methods
        // dereference the map.
        if (notices == null) {
            notices = new HashMap<>();
            track(UserField.notices);
        }

        refreshSummary();
    }

    /**
     * Rebuilds every cached summary field from the member map. might and killPoint are reset to 0
     * and re-summed, which replaces any drift from incremental updates; members with might 100 and
     * 250 give 350.
     */
    public void refreshSummary() {
        memberCount = members.size();
        track(UserField.memberCount);
        maxMemberCount = computeCapacity();
        track(UserField.maxMemberCount);
        // If master changes, we need to update there name
        if (getMaster() != null) {
            masterName = members.get(masterUserId).getName();
            track(UserField.masterName);
        }

        // When statistics are null, attendance keeps its previous value.
        if (currentStatistics != null) {
            attendance = currentStatistics.getAttendance();
            track(UserField.attendance);
        }

        might = 0;
        killPoint = 0;
        for (AllianceMember mem : members.values()) {
            might += mem.getMight();
            killPoint += mem.getKillPoint();
        }

        trackPair(UserField.killPoint, UserField.might);
    }

    /**
     * Returns the alliance name of this item.
     */
    public String getName(){
        return name;
    }

    /**
     * A null name is ignored. The length from TextUtil.length must be 2..16, otherwise
     * GENERAL_OUT_OF_RANGE is thrown and the old name is kept.
     */
    public synchronized void setName(String name) {
        if (name != null) {
            int nameLength = TextUtil.length(name);
            if (nameLength < MIN_NAME_LENGTH || nameLength > MAX_NAME_LENGTH) {
                throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
            }
            this.name = name;
            track(UserField.name);
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null description is ignored; text longer than 600 by TextUtil.length throws
     * GENERAL_OUT_OF_RANGE and the old text is kept.
     */
    public synchronized void setDesc(String desc) {
        if (desc != null) {
            if (TextUtil.length(desc) > MAX_DESC_LENGTH) {
                throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
            }
            this.desc = desc;
            track(UserField.desc);
        }
    }

    /**
     * Copies the values into a new array under the lock, so later map changes do not affect
     * iteration; the member objects themselves are shared.
     */
    public synchronized AllianceMember[] getMembers() {
        AllianceMember[] memberArray = new AllianceMember[members.size()];
        members.values().toArray(memberArray);
        return memberArray;
    }

    public long getKillPoint() {
        return killPoint;
    }

    public int getMemberCount() {
        return members.size();
    }

    public int getMasterUserId(){
        return masterUserId;
    }

    /**
     * Null when masterUserId has no member entry.
     */
    public AllianceMember getMaster() {
        return getMember(masterUserId);
    }

    public String getMasterName() {
        return masterName;
    }

    public synchronized boolean hasMember(int userId) {
        return this.members.containsKey(userId);
    }

    public synchronized AllianceMember getMember(int userId) {
        return this.members.get(userId);
    }

    public synchronized long getMight() {
        return might;
    }

    /**
     * Creates the manager on first use and re-attaches it to this alliance on every call, so
     * callers always receive a manager linked back here.
     */
    public synchronized AllianceResearchProgress getResearchManager() {
        if(this.researchManager == null) {
            this.researchManager = new AllianceResearchProgress();
            track(UserField.researchManager);
        }
        this.researchManager.setAlliance(this);
        return this.researchManager;
    }

    /**
     * A member with the same player id is replaced; only the might total is adjusted here, and
     * kill points wait for refreshSummary.
     */
    public synchronized void addMember(AllianceMember member) {
        this.members.put(Integer.valueOf(member.getPlayerId()), member);
        trackValue(UserField.members, member.getPlayerId());

        memberCount = this.members.size();
        track(UserField.memberCount);

        might += member.getMight();
        track(UserField.might);
    }

    /**
     * An unknown id changes nothing. For a removed member the might total drops by its might, and
     * attendance for the current day drops by one if the member's last update fell on that day.
     */
    public synchronized void removeMember(int userId) {
        AllianceMember oldMember = this.members.remove(Integer.valueOf(userId));

        if (oldMember != null) {
            removeValue(UserField.members, userId);

            memberCount = this.members.size();
            track(UserField.memberCount);

            might -= oldMember.getMight();
            track(UserField.might);

            if (CommonUtils.secondsToDays(oldMember.getUpdateTime()) == currentStatistics.getDate()) {
                currentStatistics.addAttendance(-1);
            }

        }
    }

    /**
     * Replaces the entry without changing counts, totals or tracking; call refreshSummary to bring
     * the cached fields back in line.
     */
    public synchronized void putMember(AllianceMember member) {
        this.members.put(member.getPlayerId(), member);
    }

    /**
     * Non-members are ignored. The totals move by the member's change, so might going from 500 to
     * 650 adds 150. When updateFrom reports a change, one attendance is counted for the player's
     * current day, unless that day is older than the current period.
     */
    public synchronized void updateFromMarch(Player player) {
        AllianceMember member = members.get(player.ownerId());
        if (member == null) {
            return;
        }

        long oldMight = member.getMight();
        long oldKill = member.getKillPoint();
        boolean updated = member.updateFrom(player);
        if (updated) {
            int afterStatisticsId = CommonUtils.secondsToDays(player.getSecond());
            if (this.rotateStatistics(afterStatisticsId)) {
                currentStatistics.addAttendance(1);
            }
        }
        // Applied even when updateFrom returned false, so any change it made to the member still
        // reaches the totals.
        this.might += member.getMight() - oldMight;
        this.killPoint+= member.getKillPoint() - oldKill;
        trackPair(UserField.might, UserField.killPoint);
    }

    /**
     * For a member, adds killPoints to the alliance total and passes score, kill and death points
     * to the member. Attendance follows refreshUpdateTime as in updateFromMarch. Alliance might is
     * not touched.
     */
    public synchronized void applyKillResult(int playerId, int time, int score, long killPoints, long deathPoints) {
        AllianceMember member = members.get(playerId);
        if (member != null) {
            if (killPoints != 0L) {
                this.killPoint += killPoints;
                track(UserField.killPoint);
            }
            if (member.refreshUpdateTime(time)) {
                int afterStatisticsId = CommonUtils.secondsToDays(time);
                if (this.rotateStatistics(afterStatisticsId)) {
                    currentStatistics.addAttendance(1);
                }
            }
            member.addPoints(score, killPoints, deathPoints);
        }
    }

    public int getApplicantCount() {
        return applicants.size();
    }

    /**
     * The player must be a member, because getMember returns null otherwise. Interns get 0. A gift
     * counts when isStarted(joinTime) holds, meaning it started at or after the join, it is
     * unexpired at the player's current second, and the player has no record of it. Joined at
     * 1000, a gift starting at 1200 and expiring at 22800, checked at 5000 and untaken, counts.
     */
    public int countAvailableGifts(Player player) {
        AllianceMember member = this.getMember(player.ownerId());
        if (member.getRole() == MemberRole.INTERN) {
            return 0;
        }

        int count = 0;
        int joinTime = this.getMember(player.ownerId()).getJoinTime();
        for (AllianceGift gift : this.getGifts()) {
            if (gift.isStarted(joinTime)
                    && !gift.isExpired(player.getSecond())
                    && !player.getAcquisition().hasAllianceGift(gift.id)) {
                count++;
            }
        }

        return count;
    }

    public synchronized AllianceApplicant[] getApplicants() {
        AllianceApplicant[] applicantArray = new AllianceApplicant[applicants.size()];
        applicants.values().toArray(applicantArray);
        return applicantArray;
    }

    public synchronized boolean hasApplicant(int userId) {
        return applicants.get(userId) != null;
    }

    public synchronized void addApplicant(AllianceApplicant applicant) {
        this.applicants.put(applicant.getPlayerId(), applicant);
        trackValue(UserField.applicants, applicant.getPlayerId());
    }

    /**
     * removeValue is called even when no applicant had that id.
     */
    public synchronized void removeApplicant(int userId) {
        this.applicants.remove(Integer.valueOf(userId));
        removeValue(UserField.applicants, userId);
    }

    public synchronized AllianceApplicant getApplicant(int userId) {
        return this.applicants.get(userId);
    }

    /**
     * Returns the added member.
     */
    public synchronized AllianceMember acceptApplicant(AllianceApplicant applicant, int joinTime) {
        // Removing first means the player is in only one of the two maps once the call returns.
        removeApplicant(applicant.getPlayerId());
        AllianceMember newMember = applicant.toMember(joinTime);
        addMember(newMember);
        return newMember;
    }

    public boolean isActive() {
        return active;
    }

    public synchronized void deactivate() {
        active = false;
        track(UserField.active);
    }

    public synchronized void activate() {
        active = true;
        track(UserField.active);
    }

    /**
     * True for zero or one member, so an alliance holding only its master counts as alone.
     */
    public boolean isAlone() {
        return members.size() <= 1;
    }

    public int getCachedMemberCount() {
        return memberCount;
    }

    /**
     * May create and track the research manager as a side effect.
     */
    public int computeCapacity() {
        return BASE_CAPACITY_BONUS + getResearchManager().getEffectValue(AllianceResearchType.INCREASE_ALLIANCE_CAPACITY);
    }

    /**
     * Returns the value stored by the last refreshSummary, not a fresh computation.
     */
    public int getCapacity() {
        return maxMemberCount;
    }

    public int getAttendance() {
        return attendance;
    }

    public synchronized int countReadyMembers() {
        int commanders = 0;
        for (AllianceMember member : members.values()) {
            if (member.isCommander()) {
                commanders++;
            }
        }
        return commanders;
    }

    public synchronized int countIdleMembers() {
        int idlers = 0;
        for (AllianceMember member : members.values()) {
            if (member.isViceCommander()) {
                idlers++;
            }
        }
        return idlers;
    }

    // Starts a new statistics period when the given day is later than the current one.
    private boolean rotateStatistics(int day) {
        // Returns false only when day is before the current period. The same day returns true with
        // no change. With current 10 and day 11, the current period becomes previous and period 11
        // starts. With current 10 and day 13, previous becomes an empty period for day 12 and day
        // 10's data is dropped.
        boolean track = true;
        int currentDay = currentStatistics.getDate();
        if (currentDay > day) {
            track = false;
        } else if (currentDay!=day) {
            if (++currentDay==day) {
                previousStatistics = currentStatistics;
            } else {
                previousStatistics = new MemberBattleStats(day-1);
            }

            currentStatistics = new MemberBattleStats(day);

            trackPair(UserField.previousStatistics, UserField.currentStatistics);
        }
        return track;
    }

    /**
     * Battles dated before the current period are not recorded.
     */
    public synchronized void recordBattle(BattleResult result, int day) {
        if (rotateStatistics(day)) {
            currentStatistics.recordBattle(this, result);
            track(UserField.currentStatistics);
        }
    }

    public MemberBattleStats getCurrentStatistics() {
        return currentStatistics;
    }

    /**
     * No tracking and no check for a repeated id; findGift returns the first match.
     */
    public synchronized void addGift(AllianceGift gift) {
        this.gifts.add(gift);
    }

    /**
     * Compacts in place and keeps order: with expire times [5, 20, 8, 30] and now 10, the gifts
     * expiring at 20 and 30 move to indices 0 and 1, and the tail is cut.
     */
    public synchronized void removeExpiredGifts(int now) {
        int itemCount = 0;
        for (int i=0; i<this.gifts.size(); i++) {
            if (now < this.gifts.get(i).expireTime) {
                this.gifts.set(itemCount, this.gifts.get(i));
                itemCount++;
            }
        }
        // Removing from the end keeps the indexes below valid and avoids shifting elements.
        for (int i=this.gifts.size()-1; i>=itemCount; i--) {
            this.gifts.remove(i);
        }
    }

    /**
     * Linear scan; returns null when no gift has this id.
     */
    public synchronized AllianceGift findGift(long id) {
        for (AllianceGift allianceGift : this.gifts) {
            if (allianceGift.id == id) {
                return allianceGift;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers affect this alliance.
     */
    public ArrayList<AllianceGift> getGifts() {
        return this.gifts;
    }

    public int getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Only moves forward; an equal or earlier time leaves the field and tracking untouched.
     */
    public void updateTimeIfLater(int time) {
        if (this.updateTime < time) {
            this.updateTime = time;
            track(UserField.updateTime);
        }
    }

    /**
     * Record successful attack.
     */
    public synchronized void recordAttack(int time) {
        // Adds to the current statistics unless the day of time is before the current period.
        if (rotateStatistics(CommonUtils.secondsToDays(time))) {
            currentStatistics.addTransportResources(1);
        }
    }

    // Record successful defend.
    public synchronized void recordDefense(int time) {
        // Uses the same day rule as recordAttack.
        if (rotateStatistics(CommonUtils.secondsToDays(time))) {
            currentStatistics.addReinforceResources(1);
        }
    }

    public synchronized int getNoticeCount() {
        return this.notices.size();
    }

    public synchronized BannerItem getNotice(int noticeId) {
        return this.notices.get(noticeId);
    }

    /**
     * Returns the live map.
     */
    public synchronized HashMap<Integer, BannerItem> getNotices() {
        return this.notices;
    }

    /**
     * Keyed by the notice's own id, so a repeated id overwrites; the whole notices field is
     * tracked, not one entry.
     */
    public synchronized void addNotice(BannerItem notice) {
        this.notices.put(notice.getId(), notice);
        track(UserField.notices);
    }

    public synchronized void removeNotice(int noticeId) {
        this.notices.remove(noticeId);
        track(UserField.notices);
    }

    /**
     * Pre-increments, so a counter of 0 yields 1 first, and ids are never handed out twice.
     */
    public synchronized int nextNoticeId() {
        int r = ++noticeIdCounter;
        track(UserField.noticeID);
        return r;
    }

    /**
     * Nothing is tracked here.
     */
    public synchronized void setWonder(int wonderId, int time) {
        this.wonderId = wonderId;
        this.wonderTime = time;
        this.wonderMemberCount = this.members.size();
    }

    public synchronized int getWonderId() {
        return wonderId;
    }

    /**
     * Expects Tile2.fromId to give a tile with wonder data, since its dominateTime is read
     * directly.
     */
    public synchronized int getWonderRemainingTime() {
        Tile2 tile = Tile2.fromId(wonderId);
        return wonderTime - tile.wonder.dominateTime;
    }

    public synchronized int getWonderTime() {
        return wonderTime;
    }

    public synchronized int getWonderMemberCount() {
        return wonderMemberCount;
    }

    /**
     * The new master must already be a member, because its name is read from its entry.
     */
    public synchronized void setMaster(int masterUserId) {
        this.masterUserId = masterUserId;
        track(UserField.masterUserID);
        this.masterName = members.get(masterUserId).getName();
        track(UserField.masterName);
    }

    /**
     * A research effect of 2 gives 12 hunts a day.
     */
    public int getMaxHuntCount() {
        return BASE_HUNT_COUNT + getResearchManager().getEffectValue(AllianceResearchType.INCREASE_ALLIANCE_HUNT_COUNT);
    }

    /**
     * Read-only form of the day check in tryStartHunt: an earlier reset day reports the full
     * allowance without resetting anything.
     */
    public synchronized int getAvailableHunts(int time) {
        if (CommonUtils.secondsToDays(huntTime) < CommonUtils.secondsToDays(time)) {
            return getMaxHuntCount();
        }
        return huntCount;
    }

    /**
     * Clears run-away hunts from earlier days first. Returns false and creates no encounter when
     * today's allowance is used up.
     */
    public synchronized boolean tryStartHunt(Tile tile, int dropItemCount, int time) {
        removeRanAwayHunts(time);

        boolean safeHunt = true;

        if (hunts == null) {
            hunts = new HashMap<>();
            track(UserField.hunts);
        }

        // First hunt of a new day: the allowance resets and this hunt uses one, so a maximum of 10
        // leaves 9.
        if (CommonUtils.secondsToDays(huntTime) < CommonUtils.secondsToDays(time)) {
            huntCount = getMaxHuntCount()-1;
            huntTime = time;
            hunts.put(tile.getFirst(), MonsterEncounter.create(tile.getFirst(), dropItemCount, time, tile.getMetaId()));
            trackValue(UserField.hunts, tile.getFirst());
            trackPair(UserField.huntUpdateTime, UserField.huntCount);
        } else if (huntCount > 0){
            huntCount--;
            track(UserField.huntCount);
            // An existing encounter with the same key is replaced.
            hunts.put(tile.getFirst(), MonsterEncounter.create(tile.getFirst(), dropItemCount, time, tile.getMetaId()));
            trackValue(UserField.hunts, tile.getFirst());
        } else {
            safeHunt = false;
        }
        return safeHunt;
    }

    /**
     * Creates the map on first use so callers never see null.
     */
    public HashMap<Integer, MonsterEncounter> getHunts() {
        if (hunts == null) {
            hunts = new HashMap<>();
            track(UserField.hunts);
        }
        return hunts;

    }

    /**
     * Records the result only when this alliance has an encounter for the tile and the tile's
     * owner belongs to this alliance; nothing is tracked here.
     */
    public synchronized void updateHunt(Tile tile, int time, boolean isWin) {
        if (hunts != null) {
            MonsterEncounter encounter = hunts.get(tile.getFirst());
            if(encounter != null && this.id == tile.getOwner().getAllianceId()) {
                encounter.setResult(time, isWin);
            }
        }
    }

    /**
     * Collects ids first and removes afterwards, because removing from the map during entrySet
     * iteration throws ConcurrentModificationException. An encounter goes only if it has run away
     * at time and spawned on an earlier day, so today's run-away entries stay.
     */
    private void removeRanAwayHunts(int time) {
        if (hunts != null) {
            ArrayList<Integer> removedIds = null;
            for (Map.Entry<Integer, MonsterEncounter> stringMonsterEncounterEntry : hunts.entrySet()) {
                if (stringMonsterEncounterEntry.getValue().getStateAt(time) == MonsterState.RAN_AWAY &&
                        CommonUtils.secondsToDays(stringMonsterEncounterEntry.getValue().spawnTime) < CommonUtils.secondsToDays(time)) {
                    if (removedIds == null) {
                        removedIds = new ArrayList<>();
                    }
                    removedIds.add(stringMonsterEncounterEntry.getKey());
                }
            }
            if (removedIds != null) {
                for (Integer removedId : removedIds) {
                    hunts.remove(removedId);
                    removeValue(UserField.hunts, removedId);
                }
            }
        }
    }

    public int getHonorPoint() {
        return honorPoint;
    }

    /**
     * Throws ALLI_EXCEED_MAX_HONOR_POINT and keeps the total when the sum would pass
     * 1,000,000,000; reaching it exactly is allowed.
     */
    public synchronized void addHonorPoint(int point) {
        if (honorPoint + point > MAX_HONOR_POINT) {
            throw ErrorCode.ALLI_EXCEED_MAX_HONOR_POINT.toException();
        }
        honorPoint += point;
        track(UserField.honorPoint);
    }

    /**
     * Throws ALLI_NOT_ENOUGH_HONOR_POINT and leaves the total unchanged when point exceeds the
     * balance; spending the whole balance leaves 0.
     */
    public synchronized void spendHonorPoint(int point) {
        if (honorPoint < point) {
            throw ErrorCode.ALLI_NOT_ENOUGH_HONOR_POINT.toException();
        }
        honorPoint -= point;
        track(UserField.honorPoint);
    }

    public synchronized AllianceShop getShop() {
        if (shop == null) {
            shop = new AllianceShop();
            track(UserField.shop);
        }
        return shop;
    }

    /**
     * Replaces the honor total with the snapshot value instead of adding to it, then restores the
     * shop, which is created first if needed; a null snapshot changes nothing.
     */
    public void applyShopData(AllianceShopSnapshot snapshot) {
        if (snapshot != null) {
            honorPoint = snapshot.getHonor();
            track(UserField.honorPoint);
            getShop().restore(snapshot);
        }
    }

    /**
     * Alliances made by the five-argument constructor start closed.
     */
    public synchronized void setOpen(boolean open) {
        this.open = open;
        track(UserField.open);
    }
    public boolean isOpen() {
        return this.open;
    }
}
