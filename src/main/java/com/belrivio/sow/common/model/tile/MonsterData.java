/*
 * Per-tile monster tuning read from raw data: timers for each state, reward figures and the
 * defender map that Monster copies.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.model.RawDataStructure;

import java.util.HashMap;

public class MonsterData implements RawDataStructure {
	public int maxTroopCount;
	public int fleeTime;
	public int preparationTime;
	public int allianceHonor;
	public int rewardTime;
	public int participateReward;
	public int[] rankerReward;
	public int rankerRewardRatio;
	public int allianceCrystal;
	public int respawnTime;
	public int portrait;
	public int[] resurrectRatio;
	public HashMap<Integer,Integer> defender;

	/**
	 * A null array or an out-of-range index, such as -1 from getRankIndex, falls back to
	 * participateReward.
	 */
	public int getRankerReward(int index) {
		return rankerReward != null && index >= 0 && index < rankerReward.length ? rankerReward[index] : participateReward;
	}
}
