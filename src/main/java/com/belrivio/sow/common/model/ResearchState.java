/*
 * Tracks alliance research points that refill over time, up to 20, and a cooldown for each
 * research type. The point count is computed lazily: each public point method first brings it up
 * to date from the elapsed time, then reads or changes it. Cooldowns store the second they
 * started, and a research type is ready an hour later.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class ResearchState extends ModelBase {
	public static final int MAX_RESEARCH_POINTS = 20;
	public static final int RECOVERY_SECONDS = 15 * 60;
	public static final int RESEARCH_COOLDOWN_SECONDS = 60 * 60;

	@JsonName(name = "rp")
	private int researchPoints;
	@JsonName(name = "rpt")
	private int researchPointUpdateTime;
	/** research ID to the second its cooldown started */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "rt")
	private HashMap<Integer, Integer> researchCooldowns;
	
	public static ResearchState create(int now) {
		final ResearchState rs = new ResearchState();
		rs.researchPoints = 0;
		rs.researchPointUpdateTime = now;
		rs.researchCooldowns = new HashMap<>();
		return rs;
	}

	public int getResearchPoints(int now) {
		updateResearchPoints(now);
		return researchPoints;
	}
	
	public void addResearchPoints(int amount, int now) {
		updateResearchPoints(now);
		// The refill is applied first so points earned before now count toward the cap of 20.
		researchPoints = Math.min(researchPoints + amount, MAX_RESEARCH_POINTS);
		this.track(UserField.researchPoint);
	}
	
	public void spendResearchPoints(int amount, int now) {
		updateResearchPoints(now);
		if (researchPoints < amount) throw ErrorCode.ALLI_STUDY_NOT_ENOUGH_POINT.toException();
		researchPoints -= amount;
		this.track(UserField.researchPoint);
	}
	
	/** Returns the second when the next point will be ready */
	public int getNextRecoveryTime(int now) {
		updateResearchPoints(now);
		// While points are full no recovery is pending, so Integer.MAX_VALUE is returned.
		return researchPoints == MAX_RESEARCH_POINTS ? Integer.MAX_VALUE : researchPointUpdateTime + RECOVERY_SECONDS;
	}
	
	/** Brings the point count up to date as of now. */
	private void updateResearchPoints(int now) {
		// From update time 0 at now 2000: 2000 / 900 gives 2 points, and the update time moves to
		// 1800 so the remaining 200 seconds still count toward the next point.
		final int elapsedHalfHours = (now - researchPointUpdateTime) / (RECOVERY_SECONDS);
		if (elapsedHalfHours > 0) {
			researchPoints = Math.min(researchPoints + elapsedHalfHours, MAX_RESEARCH_POINTS);
			this.track(UserField.researchPoint);
		}
		// At the cap the clock restarts at now, so after points are spent the next one takes a
		// full 900 seconds.
		if (researchPoints == MAX_RESEARCH_POINTS) {
			researchPointUpdateTime = now;
			this.track(UserField.researchPointUpdateTime);
		} else if (elapsedHalfHours > 0) {
			researchPointUpdateTime += elapsedHalfHours * RECOVERY_SECONDS;
			this.track(UserField.researchPointUpdateTime);
		}
	}

	public int getCooldownEnd(AllianceResearchType research) {
		if (researchCooldowns == null) {
			researchCooldowns = new HashMap<>();
			this.track(UserField.researchCooldown);
		}
		final int startTime = CommonUtils.unboxInt(researchCooldowns.get(research.getValue()));
		// A research type that was never started returns 3600, counted from second 0.
		return startTime + RESEARCH_COOLDOWN_SECONDS;
	}
	
	public boolean isResearchReady(AllianceResearchType research, int now) {
		if (researchCooldowns == null) {
			researchCooldowns = new HashMap<>();
			this.track(UserField.researchCooldown);
		}
		final int availableTime = CommonUtils.unboxInt(researchCooldowns.get(research.getValue())) + RESEARCH_COOLDOWN_SECONDS;
		return availableTime <= now;
	}
	
	public void startResearchCooldown(AllianceResearchType research, int now) {
		if (researchCooldowns == null) {
			researchCooldowns = new HashMap<>();
			this.track(UserField.researchCooldown);
		}
		researchCooldowns.put(research.getValue(), now);
		this.trackValue(UserField.researchCooldown, research.getValue());		
	}

	/**
	 * Needs gameState to be set, because the refill clock restarts at the player's current second.
	 */
	public void reset() {
		researchPoints = 0;
		researchPointUpdateTime = gameState.getSecond();
		researchCooldowns = new HashMap<>();
		this.trackAll(UserField.researchPoint, UserField.researchPointUpdateTime, UserField.researchCooldown);
	}
}
