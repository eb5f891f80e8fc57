/*
 * Keeps one player's standing in the current contest: the active contest, per-mission progress
 * counts, points claimed so far, and which cities have taken the contest reward and the rank
 * reward. Game events come in through the addProgress family, which counts only while a contest is
 * set and its window accepts the building. claimPoints then turns whole multiples of a mission's
 * count into points. updateReceipt must be called whenever the contest may have changed, because
 * only it resets progress and points when the contest id changes. Each change passes the affected
 * UserField to track, trackValue or trackAll.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.model.ModelBase;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonView;
import com.belrivio.sow.common.util.JsonName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProgressRecord
        extends ModelBase {
    @JsonView
    private Contest receipt;
    /**
     * Id of the contest that progress and totalPoint belong to; 0 when no contest is set, which
     * updateReceipt and restore derive from receipt.
     */
    @JsonName(name = "mid")
    private int missionId;
    @JsonName(name = "tp")
    private int totalPoint;

    /**
     * City id to the mission id that was current when that city was rewarded; updateReceipt leaves
     * it alone, so a stale entry simply stops matching missionId.
     */
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "c_rw")
    private HashMap<Integer, Integer> rewarded = new HashMap<>();

    /**
     * City id to the last rank whose reward that city took.
     */
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "r_rw")
    private HashMap<Integer, Integer> rankRewarded = new HashMap<>();

    /**
     * Mission id to the count accumulated toward it; claimPoints subtracts what it turns into
     * points.
     */
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "pr")
    private HashMap<Integer, Integer> progress = new HashMap<>();

    public static ProgressRecord create() {
        return new ProgressRecord();
    }

    /**
     * Replaces any null map with an empty one, so later calls such as progress.clear() or
     * rewarded.get() do not throw.
     */
    @Override
    public void setGameState(Player gameState) {
        super.setGameState(gameState);
        if (progress == null) {
            progress = new HashMap<>();
        }
        if (rewarded == null) {
            rewarded = new HashMap<>();
        }
        if (rankRewarded == null) {
            rankRewarded = new HashMap<>();
        }
    }

    /**
     * The new contest is stored before the comparison, so the test compares it with the old
     * missionId. When the contest id is unchanged, only the reference is replaced and nothing is
     * reset.
     */
    public void updateReceipt(Contest city, int serverTime) {
        receipt = city;
        if ((receipt != null && missionId != receipt.getContestId())
                || (receipt == null && missionId != 0)) {
            // Reporting happens before the reset so that a clear event still carries the old
            // totalPoint and progress.
            if (city == null) {
                EventReporter.sendMissionClear(gameState, totalPoint, progress, serverTime);
            } else {
                EventReporter.sendMissionUpdate(gameState, city, serverTime);
            }
            // For example, missionId 7 and a new contest id 9 give an update event, then missionId
            // 9, totalPoint 0 and empty progress.
            missionId = receipt == null ? 0 : receipt.getContestId();
            totalPoint = 0;
            progress.clear();
            trackAll(UserField.missionID, UserField.progress, UserField.totalPoint);
        }
    }

    /**
     * Takes the entry's maps by reference, so later changes here also show in the entry. Nothing
     * is tracked. Null maps stay null until setGameState runs.
     */
    public void restore(ContestEntry entry) {
        totalPoint = entry.troops;
        receipt = entry.mission;
        missionId = receipt == null ? 0 : receipt.getContestId();
        progress = entry.points;
        rewarded = entry.cityPoints;
        rankRewarded = entry.requestPoints;
    }

    public void addProgress(int buildingId, MissionCategory category, int targetId, int count) {
        // Events outside a contest, outside its window, or with no matching mission are dropped.
        if (receipt != null && receipt.isWithinWindow(buildingId)) {
            Mission m = Mission.findByCategoryAndTarget(category, targetId);
            if (m != null) {
                CommonUtils.addToCount(progress, m.id, count);
                trackValue(UserField.progress, m.id);
            }
        }
    }

    /**
     * Shorthands: count defaults to 1 and target to 0.
     */
    public void addProgress(int buildingId, MissionCategory category, int targetId) {
        addProgress(buildingId, category, targetId, 1);
    }

    public void addProgress(int buildingId, MissionCategory category) {
        addProgress(buildingId, category, 0);
    }

    /**
     * Mission targets 1 to 5 stand for food, wood, stone, ore and gold, in that order, each
     * counted separately.
     */
    public void addResourceProgress(int buildingId, Resources resources) {
        addProgress(buildingId, MissionCategory.MINE_RESOURCE, 1, resources.food);
        addProgress(buildingId, MissionCategory.MINE_RESOURCE, 2, resources.wood);
        addProgress(buildingId, MissionCategory.MINE_RESOURCE, 3, resources.stone);
        addProgress(buildingId, MissionCategory.MINE_RESOURCE, 4, resources.ore);
        addProgress(buildingId, MissionCategory.MINE_RESOURCE, 5, resources.gold);
    }

    /**
     * The troop tier is passed as the mission target and targetId as the count. Item troops are
     * checked first, then SUPPLY; every other type goes to TRAIN.
     */
    public void addTrainProgress(int buildingId, Troop troop, int targetId) {
        if (troop.type.isItem()) {
            this.addProgress(buildingId, MissionCategory.TRAIN_DEFENSIVE, troop.tier, targetId);
        } else if (troop.type == TroopType.SUPPLY) {
            addProgress(buildingId, MissionCategory.TRAIN_SUPPLY, troop.tier, targetId);
        } else {
            addProgress(buildingId, MissionCategory.TRAIN, troop.tier, targetId);
        }
    }

    /**
     * Takes stored value 9 for city 3. It is true while missionId is 9 and false once the contest
     * changes to 10, with no clearing needed. It is never true while no contest is set.
     */
    public boolean isRewarded(int cityId) {
        return CommonUtils.unboxInt(rewarded.get(cityId)) == missionId && missionId != 0;
    }

    public void markRewarded(int cityId) {
        recordValue(rewarded, UserField.rewarded, cityId, missionId);
    }

    public boolean isRankRewarded(int cityId, int rank) {
        return CommonUtils.unboxInt(rankRewarded.get(cityId)) == rank;
    }

    public void markRankRewarded(int cityId, int rank) {
        recordValue(rankRewarded, UserField.rankRewarded, cityId, rank);
    }

    /**
     * Before storing key to value, passes to removeValue every other key whose value is lower.
     * Keys are collected first so nothing is removed while the map is being iterated. For example,
     * {1:5, 2:9, 3:4} with key 3 and value 7 removes key 1, keeps 2:9, then stores 3:7.
     */
    private void recordValue(HashMap<Integer, Integer> map, UserField field, int key, int value) {
        ArrayList<Integer> keysToRemove = null;
        for (Map.Entry<Integer, Integer> next : map.entrySet()) {
            if (next.getValue() < value) {
                if (keysToRemove == null) {
                    keysToRemove = new ArrayList<>();
                }
                keysToRemove.add(next.getKey());
            }
        }
        if (keysToRemove != null) {
            for (int toRemove : keysToRemove) {
                // The key itself is skipped because the put below overwrites it.
                if (toRemove != key) {
                    removeValue(field, toRemove);
                }
            }
        }
        map.put(key, value);
        trackValue(field, key);
    }

    public Contest getReceipt() {
        return receipt;
    }

    /**
     * The getters return the live maps, so changes made through them bypass tracking.
     */
    public HashMap<Integer, Integer> getRankRewarded() {
        return rankRewarded;
    }

    public HashMap<Integer, Integer> getProgress() {
        return progress;
    }

    public HashMap<Integer, Integer> getRewarded() {
        return rewarded;
    }

    /**
     * Reports 0 with no contest even if the field is nonzero, for example after restore from an
     * entry without a mission.
     */
    public int getTotalPoint() {
        return receipt == null ? 0 : totalPoint;
    }

    /**
     * m.count must be nonzero. Progress 17, count 5 and a point-log value of 20 give 17 / 5 = 3,
     * then 3 * 20 = 60.
     */
    public int previewPoints(Mission m) {
        if (receipt == null) {
            return 0;
        }
        int id = m.getId();
        return (CommonUtils.unboxInt(progress.get(id)) / m.count) * CommonUtils.unboxInt(receipt.getPointLog().get(id));
    }

    /**
     * Same formula as previewPoints, but it also banks the points.
     */
    public int claimPoints(Mission m) {
        if (receipt == null) {
            return 0;
        }
        int id = m.getId();
        int times = CommonUtils.unboxInt(progress.get(id)) / m.count;
        int points = times * CommonUtils.unboxInt(receipt.getPointLog().get(id));
        totalPoint += points;
        track(UserField.totalPoint);
        // Removes only the consumed multiples, so in the example above 15 is taken and 2 stays
        // toward the next claim.
        CommonUtils.addToCount(progress, id, -times * m.count);
        trackValue(UserField.progress, id);
        return points;
    }
}
