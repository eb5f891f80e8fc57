/*
 * Tracks one contest's timeline, troops, per-player ranks and rewards, and recorded points. Its
 * state advances PREPARATION, CONTESTING, AGGREGATING, AWARDING, FINISHED; it is stored as an
 * ordinal index, and getState rebuilds the enum from it lazily. getPhaseEnd picks the time that
 * ends the current phase. The setters for state and rank log call track with a UserField so the
 * change is recorded. recordPoints accepts points only inside the window from start to the end of
 * aggregation.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;
import java.util.Set;

/******************************************************************
 * This will contain records for contest participation, state, etc.
 ******************************************************************/
public class Contest extends TrackedObject {
  @JsonName(name = "_id")
  private int contestId;
  /**
   * Seconds after endTime during which results are still gathered; isWithinWindow and the
   * AGGREGATING phase end both use it.
   */
  public static int aggregatingDuration = 300;
  public static int rankCount = 20;
  @JsonName(name = "st")
  private int startTime;
  @JsonName(name = "et")
  private int endTime;
  @JsonView(views = 1)
  @JsonName(name = "nt")
  private int awardTime;
  @JsonName(name = "s")
  private int stateIndex;
  @JsonView
  private ContestState state;
  @JsonDictionary(types = {Integer.class, Integer.class})
  @JsonName(name = "tp")
  private HashMap<Integer, Integer> troops;

  @JsonDictionary(types = {Integer.class, MissionItemBag.class})
  @JsonName(name = "pt_r")
  private HashMap<Integer, MissionItemBag> playerRanks;
  @JsonDictionary(types = {Integer.class, MissionItemBag.class})
  @JsonName(name = "rk_r")
  private HashMap<Integer, MissionItemBag> rankRewards;
  @JsonSince(since = 1)
  @JsonDictionary(types = {Integer.class, MissionReward.class})
  @JsonName(name = "rk_l")
  private HashMap<Integer, MissionReward> rankLog;
  
  @JsonDictionary(types = {Integer.class, Integer.class})
  @JsonName(name = "pt_l") // player id => points
  @JsonSince(since = 10)
  private HashMap<Integer, Integer> pointLog;
  
  @JsonDictionary(types = {Integer.class, Integer.class})
  @JsonName(name = "pt_t") // player id => second the points were recorded
  @JsonSince(since = 10)
  private HashMap<Integer, Integer> pointTotals;

  /**
   * Half-open window: with startTime 1000 and endTime 2000, seconds 1000 through 2299 pass and
   * 2300 fails.
   */
  public boolean isWithinWindow(int second) {
    return
        startTime <= second &&
            second < endTime + aggregatingDuration;
  }

  public int getContestId() {
    return contestId;
  }

  public int getStartTime() {
    return startTime;
  }

  public MissionItemBag getPlayerRank(int playerId) {
    return playerRanks.get(playerId);
  }

  public int getEndTime() {
    return endTime;
  }

  public int getTroops(int playerId) {
    return CommonUtils.unboxInt(troops.get(playerId));
  }

  /**
   * Creates the map on first use, so callers get an empty set instead of null.
   */
  public Set<Integer> getPlayerIds() {
    if (playerRanks == null)
      playerRanks = new HashMap<Integer, MissionItemBag>();
    return playerRanks.keySet();
  }

  public void setAwardTime(int endTime) {
    this.awardTime = endTime;
  }

  /**
   * Returns the logged reward field for that rank, not its points, and 0 when the log or the rank
   * entry is absent.
   */
  public int getRankPoints(int rank) {
    return
        rankLog == null ? 0 :
            rankLog.containsKey(rank)
                ? rankLog.get(rank).reward
                : 0;
  }


  public Set<Integer> getTroopIds() {
    return this.troops.keySet();
  }

  public MissionItemBag getRankReward(int i) {
    return this.rankRewards.get(i);
  }

  /**
   * AWARDING falls back to Integer.MAX_VALUE until an award time above zero is set; FINISHED
   * always keeps Integer.MAX_VALUE.
   */
  public int getPhaseEnd() {
    int end = Integer.MAX_VALUE;
    switch (this.getState()) {
      case PREPARATION:
        end = this.startTime;
        break;
      case CONTESTING:
        end = this.endTime;
        break;
      case AGGREGATING:
        end = endTime + aggregatingDuration;
        break;
      case AWARDING:
        if (this.awardTime > 0) {
          end = awardTime;
        }
        break;
      case FINISHED:
        break;
      default:
        throw new GameException();
    }
    return end;
  }

  public void setRankLog(HashMap<Integer, MissionReward> rankLog) {
    this.rankLog = rankLog;
    track(UserField.ranks);
  }

  public HashMap<Integer, MissionReward> getRankLog() {
    if (this.rankLog == null)
      this.rankLog = new HashMap<Integer, MissionReward>();
    return this.rankLog;
  }

  /**
   * stateIndex is the serialized value; the enum is cached from it on first read.
   */
  public ContestState getState() {
    if (state == null) {
      this.state = ContestState.fromIndex(this.stateIndex);
    }
    return state;
  }

  public void setState(ContestState newState) {
    // Tracks only a real change, so setting the same state twice records nothing.
    if (newState.getIndex() != getState().getIndex()) {
      this.state = newState;
      this.stateIndex = newState.getIndex();
      track(UserField.stateID);
    }
  }

  public HashMap<Integer, MissionItemBag> getRankRewardMap() {
    return this.rankRewards;
  }

  public HashMap<Integer, Integer> getPointLog() {
    if(pointLog == null)
      pointLog = new HashMap<Integer, Integer>();
    return pointLog;
  }

  public HashMap<Integer, Integer> getPointTotals() {
    return pointTotals;
  }
  
  /**
   * Synchronized so concurrent callers do not race on the lazily created maps. Outside the window
   * the call does nothing. Inside it, the call overwrites the player's previous entry with the
   * current mission total and the player's current second.
   */
  public synchronized void recordPoints(Player player) {
      
	  if(this.isWithinWindow(player.getSecond())) {
		  
		  if(this.pointLog == null) {
			  this.pointLog = new HashMap<Integer, Integer>();
		  }
		  
		  this.pointLog.put(player.ownerId(), player.getMissions().getTotalPoint());
		  
		  if(this.pointTotals == null) {
			  this.pointTotals = new HashMap<Integer, Integer>();
		  }
		  this.pointTotals.put(player.ownerId(), player.getSecond());
	  }
  }

}
