/*
 * Records the second of the player's first northling defeat and, per northling ID, the second it
 * was first defeated, and uses the latter to decide which northling may be fought next. Every
 * change is flagged through track or trackValue.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class NorthlingState extends ModelBase {
	/** The second of the first defeat, 0 if none yet. */
	@JsonName(name = "f_df")
	private int firstDefeatedTime;
	/** Northling ID to the second it was defeated the first time. */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "nt_t")
	private HashMap<Integer, Integer> northlingDefeatTimes;

	public static NorthlingState create() {
		return new NorthlingState();
	}

	/**
	 * Only the first call with a nonzero second takes effect; later calls leave the stored time
	 * alone.
	 */
	public void recordFirstDefeat(int second) {
		if (firstDefeatedTime == 0) {
			firstDefeatedTime = second;
			this.track(UserField.firstDefeatedTime);
		}
	}
	
	public boolean hasDefeatedFirstNorthling() {
		return firstDefeatedTime != 0;
	}

	public void recordNorthlingDefeat(int tileId, int second) {
		if (northlingDefeatTimes == null) {
			northlingDefeatTimes = new HashMap<>();
			this.track(UserField.firstNorthlingDefeatTime);
		}
		// Repeat defeats never overwrite the first recorded second.
		if (!isNorthlingDefeated(tileId)) {
			northlingDefeatTimes.put(tileId, second);
			this.trackValue(UserField.firstNorthlingDefeatTime, tileId);
		}
	}
	
	public boolean canFightNorthling(int northlingId) {
		if (northlingDefeatTimes == null) {
			northlingDefeatTimes = new HashMap<>();
			this.track(UserField.firstNorthlingDefeatTime);
		}
		// Northlings unlock in sequence: 41000 and every ID from 41100 up are always open, while
		// 41005 needs 41004 defeated.
		return (northlingId == 41000 || isNorthlingDefeated(northlingId - 1) || 41100 <= northlingId);
	}

	public boolean isNorthlingDefeated(int northlingId) {
		if (northlingDefeatTimes == null) {
			northlingDefeatTimes = new HashMap<>();
			this.track(UserField.firstNorthlingDefeatTime);
		}
		// A missing entry or a stored 0 counts as not defeated.
		return CommonUtils.unboxInt(northlingDefeatTimes.get(northlingId)) > 0;
	}
	
}
