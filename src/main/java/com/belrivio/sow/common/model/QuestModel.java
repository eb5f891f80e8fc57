/*
 * Tracks a player's quest progress in three maps keyed by quest id, one each for main, daily and
 * repeat quests. Each checkpoint holds progress points and, in requiredCount, the second at which
 * the quest was completed. Progress arrives through the addProgress and setProgress methods: they
 * select quests by category and filter, skip untracked or claimed ones, clamp at conditionCount
 * and record the change for the quest's type. Three ready counters hold quests whose progress has
 * reached their condition. recountQuests rebuilds them when the game state is attached, and
 * updateReady and completeQuest keep them current. The daily map is replaced each day.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.model.quest.QuestCheckpoint;
import com.belrivio.sow.common.model.quest.QuestStore;
import com.belrivio.sow.common.model.quest.QuestType;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.mission.MissionCategory;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QuestModel extends ModelBase {
    /**
     * Shared default that progressOf returns for quests without a checkpoint. Writes go only to
     * checkpoints stored in a map, and completeQuest swaps this object for a new one before
     * changing it, because any change here would show for every quest without a checkpoint.
     */
    private static final QuestCheckpoint EMPTY_PROGRESS = new QuestCheckpoint();

    @JsonName(name = "m")
    @JsonDictionary(types = {Integer.class, QuestCheckpoint.class})
    private HashMap<Integer, QuestCheckpoint> mainQuests;
    @JsonName(name = "d")
    @JsonDictionary(types = {Integer.class, QuestCheckpoint.class})
    private HashMap<Integer, QuestCheckpoint> dailyQuests;
    @JsonName(name = "r")
    @JsonDictionary(types = {Integer.class, QuestCheckpoint.class})
    private HashMap<Integer, QuestCheckpoint> repeatQuests;

    @JsonName(name = "d_tm")
    private int dailyResetTime;
    @JsonName(name = "r_tm")
    private int repeatResetTime;

    /**
     * Derived counters with no stored source of their own; recountQuests fills them from the three
     * maps.
     */
    @JsonView
    private int mainReady;
    @JsonView
    private int dailyReady;
    @JsonView
    private int repeatReady;

    public static QuestModel create() {
        QuestModel result = new QuestModel();
        result.mainQuests = new HashMap<>();
        result.dailyQuests = new HashMap<>();
        result.repeatQuests = new HashMap<>();
        return result;
    }

    /**
     * The ready counters are rebuilt from the maps here, after the base class has attached the
     * player.
     */
    @Override
    public void setGameState(Player _target) {
        super.setGameState(_target);
        recountQuests();
    }

    public boolean isCompleted(Quest _quest) {
        boolean completed = false;
        switch (_quest.type) {
            case MAIN:
                completed = isCompletedIn(mainQuests, _quest);
                break;
            case DAILY:
                // Daily progress counts only while the current day is before the day of
                // dailyResetTime. Once that day is reached, yesterday's progress reads as not
                // completed, even before resetDailyQuests clears it.
                if (!isDayReached(CommonUtils.secondsToDays(dailyResetTime)) && isCompletedIn(dailyQuests, _quest)) {
                    completed = true;
                }
                break;
            case REPEAT:
                completed = isCompletedIn(repeatQuests, _quest);
                break;
        }
        return completed;
    }

    public int getProgressValue(Quest _quest) {
        return progressOf(_quest).points;
    }

    public float getProgressRatio(Quest _quest) {
        // Progress as a fraction of the condition count, capped at 1: 3 points of 4 gives 0.75,
        // and 6 of 4 gives 1.
        return Math.min(1.0f, (float)getProgressValue(_quest) / _quest.conditionCount);
    }

    public boolean isClaimed(Quest _quest) {
        boolean claimed = false;
        // Holds the second that completeQuest stored; 0 means the quest was never completed.
        int required = progressOf(_quest).requiredCount;
        if (required != 0) {
            // Main quests stay claimed forever. A daily quest counts as claimed only while its
            // stored second falls on the current day or later. Repeat quests never count as
            // claimed, so they keep taking progress.
            switch (_quest.type) {
                case MAIN:
                    claimed = true;
                    break;
                case DAILY:
                    claimed = CommonUtils.secondsToDays(required) >= CommonUtils.secondsToDays(gameState.getSecond());
                    break;
            }
        }
        return claimed;
    }

    public void completeQuest(Quest _quest) {
        QuestCheckpoint progress = progressOf(_quest);
        // Below the condition count the call does nothing and throws nothing.
        if (progress.points >= _quest.conditionCount) {
            if (progress == EMPTY_PROGRESS) {
                progress = new QuestCheckpoint();
                progressMap(_quest.type).put(_quest.id, progress);
            }
            // Repeat quests restart from zero so they can be earned again.
            if (_quest.type == QuestType.REPEAT) {
                progress.points = 0;
            }
            progress.requiredCount = gameState.getSecond();

            trackQuestChange(_quest);

            // Completing a quest is itself progress for quests of the QUEST category, and repeat
            // or daily completions also feed mission progress.
            addProgress(QuestCategory.QUEST);
            if (_quest.type == QuestType.REPEAT) {
                gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.REPEAT_QUEST);
            } else if (_quest.type == QuestType.DAILY) {
                gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.DAILY_QUEST);
            }

            EventReporter.sendQuestReward(gameState, _quest);

            // The completed quest leaves the ready count for its type.
            addReady(_quest.type, -1);
        }
    }

    /**
     * Despite the name, returns only the quests in the current daily map, sorted ascending by
     * bucket.
     */
    public ArrayList<Quest> getAllQuests() {
        ArrayList<Quest> result = new ArrayList<>();
        for (Map.Entry<Integer, QuestCheckpoint> pair : dailyQuests.entrySet()) {
            result.add(Quest.fromId(pair.getKey()));
        }
        Collections.sort(result, new QuestBucketComparator(this));
        return result;
    }

    public QuestStore snapshotDaily() {
        QuestStore result = new QuestStore();
        // The map itself is assigned, not copied, so later changes to dailyQuests show in the
        // returned store.
        result.quests = dailyQuests;
        return result;
    }

    public boolean isDailyReset() {
        return dailyResetTime <= gameState.getSecond();
    }

    /**
     * Does nothing until the reset time has passed. Each id in _available gets a fresh checkpoint,
     * and a repeated id keeps only one entry. dailyReady drops to 0 because no fresh checkpoint
     * has progress yet.
     */
    public void resetDailyQuests(ArrayList<Integer> _available) {
        if (isDailyReset()) {
            dailyResetTime = CommonUtils.daysToSeconds(CommonUtils.secondsToDays(gameState.getSecond()) + 1);
            track(UserField.dailyQuestExp);

            dailyQuests.clear();
            for (Integer id : _available) {
                dailyQuests.put(id, new QuestCheckpoint());
            }
            track(UserField.dailyQuests);

            dailyReady = 0;
        }
    }

    public void restoreDaily(int _expiry, QuestStore _daily) {
        // Sets the next reset to the day after the day of _expiry, takes over the map by reference
        // and recounts dailyReady from it.
        dailyResetTime = CommonUtils.daysToSeconds(CommonUtils.secondsToDays(_expiry) + 1);
        dailyQuests = _daily.quests;
        dailyReady = countReady(QuestType.DAILY, dailyQuests);
    }

    public void addProgress(QuestCategory _category) {
        // Uses filter 0 and adds one point. addProgressAmount passes its key as the filter and
        // also adds one point.
        addProgressCapped(_category, 0, 1);
    }

    public void addProgressAmount(QuestCategory _category, int _key) {
        addProgressCapped(_category, _key, 1);
    }

    public void addProgressCapped(QuestCategory _category, int _filter, int _amount) {
        for (Quest quest : Quest.getByCategory(_category, _filter)) {
            if (isTracked(quest) && !isClaimed(quest)) {
                int before = progressOf(quest).points;
                // Progress is clamped to conditionCount. With 8 points, amount 5 and condition 10,
                // the result is 10, and updateReady adds one ready quest. If the quest is already
                // at 10, after equals before and nothing is written.
                int after = Math.min(before + _amount, quest.conditionCount);
                if (before != after) {
                    setProgress(quest, after);

                    updateReady(quest, before, after, quest.conditionCount);
                }
            }
        }
    }

    /**
     * Filters 1 to 5 pair with food, wood, stone, ore and gold, so each resource amount counts
     * only for quests filtered on that resource.
     */
    public void addProgressRewards(QuestCategory _category, Resources _resources) {
        addProgressCapped(_category, 1, _resources.food);
        addProgressCapped(_category, 2, _resources.wood);
        addProgressCapped(_category, 3, _resources.stone);
        addProgressCapped(_category, 4, _resources.ore);
        addProgressCapped(_category, 5, _resources.gold);
    }

    /**
     * Raises progress to _amount but never lowers it: 6 points with amount 4 stay at 6, while
     * amount 15 with condition 10 gives 10.
     */
    public void setProgressAtLeast(QuestCategory _category, int _filter, int _amount) {
        for (Quest quest : Quest.getByCategory(_category, _filter)) {
            if (isTracked(quest) && !isClaimed(quest)) {
                int before = progressOf(quest).points;
                int after = Math.min(_amount, quest.conditionCount);
                if (before < after) {
                    setProgress(quest, after);

                    updateReady(quest, before, after, quest.conditionCount);
                }
            }
        }
    }

    public void setProgressRewards(QuestCategory _category, Resources _resources) {
        setProgressAtLeast(_category, 1, _resources.food);
        setProgressAtLeast(_category, 2, _resources.wood);
        setProgressAtLeast(_category, 3, _resources.stone);
        setProgressAtLeast(_category, 4, _resources.ore);
        setProgressAtLeast(_category, 5, _resources.gold);
    }

    public int getReadyCount() {
        return mainReady + repeatReady + dailyReady;
    }

    public int getMainReady() {
        return mainReady;
    }

    public int getDailyReady() {
        return dailyReady;
    }

    public int getRepeatReady() {
        return repeatReady;
    }

    /**
     * Returns the first main quest, in the order Quest.getMainQuests gives, that is flagged for
     * guidance and is neither claimed nor completed; returns null when none remains.
     */
    public Quest getNextGuidance() {
        for (Quest quest: Quest.getMainQuests()) {
            if (quest.guidance && !isClaimed(quest) && !isCompleted(quest)) {
                return quest;
            }
        }
        return null;
    }

    private void recountQuests() {
        mainReady = countReady(QuestType.MAIN, mainQuests);
        dailyReady = countReady(QuestType.DAILY, dailyQuests);
        repeatReady = countReady(QuestType.REPEAT, repeatQuests);
    }

    /**
     * Any type other than MAIN, DAILY and REPEAT throws GameException.
     */
    private HashMap<Integer, QuestCheckpoint> progressMap(QuestType _type) {
        HashMap<Integer, QuestCheckpoint> target;
        switch (_type) {
            case MAIN:
                target = mainQuests;
                break;
            case DAILY:
                target = dailyQuests;
                break;
            case REPEAT:
                target = repeatQuests;
                break;
            default:
                throw new GameException("Invalid argument - Quest Type");
        }
        return target;
    }

    public QuestCheckpoint progressOf(Quest _quest) {
        // Never returns null. Quests without a checkpoint get EMPTY_PROGRESS, which callers must
        // not change.
        return CommonUtils.firstNonNull(progressMap(_quest.type).get(_quest.getId()), EMPTY_PROGRESS);
    }

    /**
     * Main quests always take progress, daily ones only while they are in the current daily map,
     * and repeat ones as Quest.isAvailableFor decides.
     */
    private boolean isTracked(Quest _quest) {
        boolean tracked;
        switch (_quest.type) {
            case MAIN:
                tracked = true;
                break;
            case DAILY:
                tracked = dailyQuests.containsKey(_quest.id);
                break;
            case REPEAT:
                tracked = Quest.isAvailableFor(_quest);
                break;
            default:
                tracked = false;
                break;
        }
        return tracked;
    }

    private boolean isComplete(Quest _quest, QuestCheckpoint _progress) {
        return _progress != null && _progress.points >= _quest.conditionCount;
    }

    private boolean isCompletedIn(HashMap<Integer, QuestCheckpoint> _buffer, Quest _quest) {
        return isComplete(_quest, _buffer.get(_quest.getId()));
    }

    /**
     * Repeat quests count when complete and available. Main and daily quests count when complete
     * and their checkpoint reports no requirement through hasRequirement.
     */
    private int countReady(QuestType _type, HashMap<Integer, QuestCheckpoint> _buffer) {
        int result = 0;
        for (Map.Entry<Integer, QuestCheckpoint> pair : _buffer.entrySet()) {
            Quest quest = Quest.fromId(pair.getKey());
            if (_type == QuestType.REPEAT && isComplete(quest, pair.getValue())) {
                if (Quest.isAvailableFor(quest)) {
                    ++result;
                }
            } else {
                if (!pair.getValue().hasRequirement() && isComplete(quest, pair.getValue())) {
                    ++result;
                }
            }
        }
        return result;
    }

    private void addReady(QuestType _type, int _amount) {
        switch (_type) {
            case MAIN: mainReady += _amount; break;
            case DAILY: dailyReady += _amount; break;
            case REPEAT: repeatReady += _amount; break;
        }
    }

    /**
     * Only crossing the condition changes the count: with condition 10, going from 9 to 10 adds
     * one, 10 to 7 removes one, and 3 to 5 changes nothing.
     */
    private void updateReady(Quest _quest, int _before, int _after, int _conditionCount) {
        if (_before >= _conditionCount && _after < _conditionCount) {
            addReady(_quest.type, -1);
        } else if (_before < _conditionCount && _after >= _conditionCount) {
            addReady(_quest.type, +1);
        }
    }

    private boolean isDayReached(int _day) {
        return CommonUtils.secondsToDays(gameState.getSecond()) >= _day;
    }

    /**
     * Unlike progressOf, stores a new checkpoint for a quest that has none, so progress is never
     * written into EMPTY_PROGRESS.
     */
    private void setProgress(Quest _quest, int _value) {
        HashMap<Integer, QuestCheckpoint> progressMap = progressMap(_quest.type);
        QuestCheckpoint checkpoint = progressMap.get(_quest.id);
        if (checkpoint == null) {
            checkpoint = new QuestCheckpoint();
            progressMap.put(_quest.id, checkpoint);
        }
        checkpoint.points = _value;

        trackQuestChange(_quest);
    }

    /**
     * Passes the quest id to trackValue under the field for the quest's type, so only that quest's
     * entry is reported.
     */
    private void trackQuestChange(Quest _quest) {
        switch (_quest.type) {
            case MAIN:
                trackValue(UserField.mainQuests, _quest.id);
                break;
            case DAILY:
                trackValue(UserField.dailyQuests, _quest.id);
                break;
            case REPEAT:
                trackValue(UserField.repeatableQuests, _quest.id);
                break;
        }
    }
}
