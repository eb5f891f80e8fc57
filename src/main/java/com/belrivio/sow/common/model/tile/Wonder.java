/*
 * Tracks the live state of one wonder tile as it cycles from PREPARATION to CONTESTING to
 * DOMINATED and back to CONTESTING. Contest time is credited per alliance in conqueredTime,
 * measured from eventTime, the moment of the last state event. getNextEventTime derives the next
 * state change from eventTime and the tile definition. Stationed marches are keyed by march id,
 * and the march that carries the hero is cached in heroStationId. Every change is recorded through
 * track, trackValue or removeValue. setTile must run before any method that reads tile or the
 * title and conquest maps.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.quest.QuestReward;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Wonder extends TrackedObject {

    public static final int MAX_CONQUEST_POINTS = 200000;
    public static final int PREPARATION_DURATION = 60 * 60 * 24; //24 hours
    public static final int HALF_DAY_SECONDS = 60 * 60 * 12;

    @JsonView
    private Tile tile;

    //0: not resolved yet, -1: no hero stationed
    @JsonView
    private long heroStationId;

    /*
     * usage related data
     */
    @JsonName(name = "c")
    private int contestCount;

    /*
     * current state related data
     */
    @JsonName(name = "alli")
    private int conqueringAllianceId;
    //conquer time accumulated by the current alliance
    @JsonView(views = 1)
    private int conquerPoints;

    /**
     * Copied from the alliance in setConqueringAlliance and cleared when the conquering alliance
     * is set to null.
     */
    @JsonName(name = "an")
    private String allianceName;
    @JsonName(name = "mn")
    private String allianceMasterName;
    @JsonName(name = "ml")
    private int allianceMasterLevel;

    //time of the last state event
    @JsonName(name = "time")
    private int eventTime;

    /**
     * Persisted ordinal of state; getState resolves the enum from it lazily, and setState updates
     * both fields together.
     */
    @JsonName(name = "stat")
    private int stateId;

    @JsonView
    private WonderState state;

    /**
     * Alliance id to contest time accumulated during the current contest; startContest empties it.
     */
    @JsonSince(since = 1)
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "ct")
    private HashMap<Integer, Integer> conqueredTime;

    /**
     * March id to stationed march; created lazily by initStationedUnits.
     */
    @JsonSince(since = 10)
    @JsonDictionary(types = {Long.class, March.class})
    @JsonName(name = "sta")
    private HashMap<Long, March> stationedUnits;

    /**
     * Title rank to player name; a null value means that title is not yet assigned.
     */
    @JsonSince(since = 1)
    @JsonDictionary(types = {Integer.class, String.class})
    @JsonName(name = "tt")
    private HashMap<Integer, String> wonderTitles;

    /**
     * The maps are created only when absent, so values already loaded are kept. conquerPoints is
     * rebuilt from conqueredTime for the current alliance, which keeps getNextEventTime consistent
     * after a load. The exception message reports the tile's level, not its type.
     */
    void setTile(Tile tile) {
        if (tile.getType() != TileType.WONDER) {
            throw new GameException("Invalid tile setup - " + tile.getLevel());
        }

        this.tile = tile;

        //initialize title data
        if (wonderTitles == null) {
            wonderTitles = new HashMap<>();
            if (tile.getDefinition().wonder.titles != null) {
                for (int titleId : tile.getDefinition().wonder.titles) {
                    wonderTitles.put(titleId, null);
                }
            }
            track(UserField.wonderTitles);
        }
        if (conqueredTime == null) {
            conqueredTime = new HashMap<>();
            track(UserField.conqueredTime);
        }

        if (conqueringAllianceId != 0) {
            conquerPoints = CommonUtils.unboxInt(conqueredTime.get(conqueringAllianceId));
        }
    }

    /**
     * The clone copies its three maps, so adding or removing entries does not affect the source
     * wonder; the March objects inside are shared. If cloning is refused, the method returns null.
     */
    Wonder cloneForTile(Tile tile) {
        Wonder wonder = null;
        try {
            wonder = (Wonder) super.clone();
        } catch (CloneNotSupportedException ex) {
            return wonder;
        }

        wonder.tile = tile;

        if (wonder.conqueredTime != null) {
            wonder.conqueredTime = new HashMap<>(wonder.conqueredTime);
        }
        if (wonder.stationedUnits != null) {
            wonder.stationedUnits = new HashMap<>(wonder.stationedUnits);
        }
        if (wonder.wonderTitles != null) {
            wonder.wonderTitles = new HashMap<>(wonder.wonderTitles);
        }

        return wonder;
    }

    private void initStationedUnits() {
        if (stationedUnits == null) {
            stationedUnits = new HashMap<>();
            track(UserField.stationed);
        }
    }

    public WonderState getState() {
        if (state == null) {
            state = WonderState.fromIndex(stateId);
        }
        return state;
    }

    /**
     * Setting the current state again is a no-op, so no change is recorded.
     */
    public void setState(WonderState state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        this.stateId = state.getIndex();
        track(UserField.stateID);
    }

    public int getContestCount() {
        return contestCount;
    }

    public int getConqueringAllianceId() {
        return conqueringAllianceId;
    }

    public HashMap<Integer, Integer> getConqueredTime() {
        return conqueredTime;
    }

    /**
     * With the cache at 0, scans the marches and caches the key of the first march with a hero. If
     * none has one, it stores -1, so later calls skip the scan until a hero march is added.
     */
    public Hero getHero() {
        initStationedUnits();

        if (heroStationId == 0) {
            for (Map.Entry<Long, March> unitEntry : stationedUnits.entrySet()) {
                Hero hero = unitEntry.getValue().getArmy().hero;
                if (hero == null) {
                    continue;
                }
                heroStationId = unitEntry.getKey();
                return hero;
            }
            heroStationId = -1l;
        }
        return heroStationId == -1l ? null : stationedUnits.get(heroStationId).getArmy().hero;
    }

    /**
     * now is read before setState because getNextEventTime switches on the current state. It is
     * the scheduled end of preparation or domination: preparation starting at 1000 gives 1000 +
     * 86400 = 87400.
     */
    public void startContest() {
        if (getState() != WonderState.PREPARATION && getState() != WonderState.DOMINATED) {
            throw new GameException();
        }
        int now = getNextEventTime();

        setState(WonderState.CONTESTING);
        setConqueringAlliance(null, now);

        contestCount++;
        track(UserField.contestCount);

        //reset titles
        if (tile.getDefinition().wonder.titles != null) {
            for (int titleId : tile.getDefinition().wonder.titles) {
                wonderTitles.put(titleId, null);
            }
            track(UserField.wonderTitles);
        }

        //reset conquer times
        conqueredTime.clear();
        track(UserField.conqueredTime);
        conquerPoints = 0;
    }

    /**
     * Credits the time elapsed since eventTime to the current alliance: eventTime 1000 and time
     * 1600 add 600. setConqueringAlliance then moves eventTime to time, so an interval is not
     * counted twice.
     */
    private void accumulateContestTime(int time) {
        if (getState() != WonderState.CONTESTING || conqueringAllianceId == 0) {
            return;
        }
        CommonUtils.addToCount(conqueredTime, conqueringAllianceId, time - eventTime);
        trackValue(UserField.conqueredTime, conqueringAllianceId);
        conquerPoints += time - eventTime;
    }

    /**
     * Credits the outgoing alliance before switching. An alliance that regains the wonder resumes
     * from its stored total instead of from zero.
     */
    public void setConqueringAlliance(Alliance alliance, int time) {
        accumulateContestTime(time);

        if (alliance == null) {
            conqueringAllianceId = 0;
            conquerPoints = 0;
            allianceName = null;
            allianceMasterName = null;
            allianceMasterLevel = 0;
        } else {
            conqueringAllianceId = alliance.getFirst();
            conquerPoints = CommonUtils.unboxInt(conqueredTime.get(conqueringAllianceId));

            allianceName = alliance.getName();
            allianceMasterName = alliance.getMaster().getName();
            allianceMasterLevel = alliance.getMaster().getLevel();
        }

        trackAll(UserField.conqueringAllianceID, UserField.allianceName, UserField.allianceMasterName, UserField.allianceMasterLevel);

        this.eventTime = time;
        track(UserField.eventTime);
    }

    /**
     * Stored total plus the time since eventTime is compared with conquerTime: stored 3000,
     * eventTime 5000, time 6000 and conquerTime 4000 give 4000, which is enough.
     */
    public boolean isConquered(int time) {
        if (getState() != WonderState.CONTESTING || conqueringAllianceId == 0) {
            return false;
        }
        return CommonUtils.unboxInt(conqueredTime.get(conqueringAllianceId)) + time - eventTime >= tile.getDefinition().wonder.conquerTime;
    }

    /**
     * eventTime is computed while the state is still CONTESTING, so it becomes the moment the
     * conquest completed, not the current time.
     */
    public void startDomination() {
        this.eventTime = getNextEventTime();
        track(UserField.eventTime);
        setState(WonderState.DOMINATED);
    }

    /**
     * Domination holds up to, but not including, eventTime plus dominateTime.
     */
    public boolean isDominated(int time) {
        if (getState() != WonderState.DOMINATED) {
            return false;
        }
        return time < this.eventTime + tile.getDefinition().wonder.dominateTime;
    }

    public int getEventTime() {
        return eventTime;
    }

    /**
     * Integer.MAX_VALUE means no state change is scheduled. In CONTESTING it is the remaining
     * conquest time: eventTime 5000, conquerTime 4000 and conquerPoints 3000 give 6000.
     */
    public int getNextEventTime() {
        int time;
        switch (this.getState()) {
            case DEACTIVATED:
                time = Integer.MAX_VALUE;
                break;
            case PREPARATION:
                time = eventTime + PREPARATION_DURATION;
                break;
            case CONTESTING:
                time = Integer.MAX_VALUE;
                if (this.conqueringAllianceId != 0) {
                    time = eventTime + tile.getDefinition().wonder.conquerTime - conquerPoints;
                }
                break;
            case DOMINATED:
                time = eventTime + tile.getDefinition().wonder.dominateTime;
                break;
            default:
                throw new GameException();
        }
        return time;
    }

    /**
     * The earlier of the next state change and the due time of any incoming march.
     */
    public int getEarliestEventTime() {
        int time = getNextEventTime();
        Collection<March> marches = tile.getIncomingValues();
        if (marches != null) {
            for (March march : marches) {
                time = march.getDueTime() < time ? march.getDueTime() : time;
            }
        }
        return time;
    }

    public QuestReward getReward() {
        return tile.getDefinition().wonder.reward;
    }

    public int[] getTitles() {
        return tile.getDefinition().wonder.titles;
    }

    public int getHonor() {
        return tile.getDefinition().wonder.honor;
    }

    public String getAllianceName() {
        return allianceName;
    }

    public String getAllianceMasterName() {
        return allianceMasterName;
    }

    public int getAllianceMasterLevel() {
        return allianceMasterLevel;
    }

    public int getStartTime() {
        return eventTime;
    }

    /**
     * Returns a march that carries a hero if one exists, otherwise whichever march the HashMap
     * yields first, and null when there is none. Unlike getStationedUnits, it does not create the
     * map.
     */
    public March getHeroUnit() {
        March hero = null;
        if (stationedUnits != null) {
            for (March unit : stationedUnits.values()) {
                if (unit.getArmy().hero != null) {
                    return unit;
                }
                if (hero == null) {
                    hero = unit;
                }
            }
        }
        return hero;
    }

    public Collection<March> getStationedUnits() {
        initStationedUnits();
        return stationedUnits.values();
    }

    /**
     * The current holder is left out, and alliances below participateTime get nothing. Ties share
     * a rank and use up the ranks that follow: with rankerReward {100, 50}, participateReward 10
     * and times A 900, B 900, C 500, A and B get 100, and C gets 10.
     */
    public HashMap<Integer, Integer> calculateRankerRewards() {
        int[] rankerRewards = tile.getDefinition().wonder.rankerReward;
        int participationReward = tile.getDefinition().wonder.participateReward;
        int participationTime = tile.getDefinition().wonder.participateTime;

        // Reverse order makes iteration run from the longest conquest time down.
        TreeMap<Integer, ArrayList<Integer>> ranking = new TreeMap<>(Collections.reverseOrder());
        for (Map.Entry<Integer, Integer> ent : conqueredTime.entrySet()) {
            if (ent.getKey() == this.conqueringAllianceId) {
                continue;
            }
            if (ent.getValue() >= participationTime) {
                ArrayList<Integer> allianceIds = ranking.get(ent.getValue());
                if (allianceIds == null) {
                    allianceIds = new ArrayList<>();
                    ranking.put(ent.getValue(), allianceIds);
                }
                allianceIds.add(ent.getKey());
            }
        }

        HashMap<Integer, Integer> rewards = new HashMap<>();
        int currentRank = 0;

        for (Map.Entry<Integer, ArrayList<Integer>> ent : ranking.entrySet()) {
            if (rankerRewards == null || currentRank >= rankerRewards.length) {
                if (participationReward != 0) {
                    for (int allianceId : ent.getValue()) {
                        rewards.put(allianceId, participationReward);
                    }
                }
            } else {
                for (int allianceId : ent.getValue()) {
                    rewards.put(allianceId, rankerRewards[currentRank]);
                }
            }
            currentRank += ent.getValue().size();
        }

        return rewards;
    }

    /**
     * Overwrites any earlier holder of that rank and records only that key.
     */
    public void setWonderTitle(String playerName, int titleRank) {
        wonderTitles.put(titleRank, playerName);
        trackValue(UserField.wonderTitles, titleRank);
    }

    public String getWonderTitle(int titleRank) {
        return wonderTitles.get(titleRank);
    }

    /**
     * One hero at most: a march with a hero is refused while another hero is stationed.
     */
    public void addStationedUnit(March march) {
        // getHero is checked before the put, so the new march is never mistaken for the existing
        // hero. A march whose id is already present is replaced.
        initStationedUnits();

        if (march.getArmy().hero != null && getHero() != null) {
            throw new GameException("Already has a hero!");
        }
        stationedUnits.put(march.getId(), march);
        trackValue(UserField.stationed, march.getId());

        if (march.getArmy().hero != null) {
            // The hero's march id is cached directly, so getHero need not scan.
            heroStationId = march.getId();
        }
    }

    public March getStationedUnit(long id) {
        return stationedUnits == null ? null : stationedUnits.get(id);
    }

    /**
     * Only one hero can be stationed, so removing its march leaves none (-1). During a contest,
     * removing the last march ends the alliance's hold, crediting its time up to now.
     */
    public March removeStationedUnit(long id, int now) {
        March march = stationedUnits == null ? null : stationedUnits.remove(id);
        if (march != null) {
            removeValue(UserField.stationed, id);
            if (march.getArmy().hero != null) {
                heroStationId = -1l;
            }
            if (getState() == WonderState.CONTESTING && stationedUnits.size() == 0) {
                //no units left
                setConqueringAlliance(null, now);
            }
        }
        return march;
    }

    /**
     * During a contest, time is credited up to now, then only the alliance id and points are
     * reset. The cached alliance names and eventTime are left unchanged.
     */
    public void clearStationedUnits(int now) {
        initStationedUnits();
        stationedUnits.clear();
        track(UserField.stationed);

        if (getState() == WonderState.CONTESTING) {
            accumulateContestTime(now);
            conqueringAllianceId = 0;
            conquerPoints = 0;
            track(UserField.conqueringAllianceID);
        }

        heroStationId = -1l;
    }
}
