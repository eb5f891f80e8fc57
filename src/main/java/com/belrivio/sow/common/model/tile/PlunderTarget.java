/*
 * Tracks plundering of a NORTHLING tile. plunder pays level-scaled gold and records plunderTime,
 * and a plunderTime of 0 means no plunder has happened. The deadline, readiness and defender
 * methods all switch on that value. The target is ready PLUNDER_DURATION after plunderTime, and
 * the end time adds the tile's northling cooldown instead.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.Collection;
import java.util.HashMap;

public class PlunderTarget extends TrackedObject {
	public static final int PLUNDER_DURATION = 300;

	@JsonView
	private Tile battlefield;

	@JsonName(name = "utm")
	private int plunderTime;

	@JsonView
	private boolean plundering;

	/**
	 * Clones this target and rebinds the copy to tile t; returns null if cloning is refused.
	 */
	final PlunderTarget copyFor(Tile t) {
		PlunderTarget result = null;

		try {
			result = (PlunderTarget) super.clone();
		} catch (CloneNotSupportedException e) {
			return result;
		}

		result.battlefield = t;
		return result;
	}

	void attach(Tile t) {
		battlefield = t;
	}

	public boolean isPlundering() {
		return plundering;
	}

	public void setPlundering(boolean value) {
		plundering = value;
	}

	public void setPlunderTime(int value) {
		plunderTime = value;
	}

	/**
	 * Checks that the tile is mutable and of type NORTHLING before computing gold for the level.
	 * capAt is then applied with homeLevel, and the timestamp is recorded.
	 */
	public Resources plunder(int homeLevel, int timestamp, int level) {
		battlefield.checkMutable();
		if (battlefield.getType() != TileType.NORTHLING) throw ErrorCode.WORLD_UNABLE_PLUNDER.toException();

		Resources reward = battlefield.getDefinition().northling.getGoldForLevel(level);
		reward.capAt(homeLevel);

		plunderTime = timestamp;

		trackPair(UserField.remainEnemy, UserField.updateTime);
		return reward;
	}

	public int getPlunderEndTime() {
		return plunderTime + battlefield.getDefinition().northling.cooldown;
	}

	/**
	 * Ready once PLUNDER_DURATION has passed since plunderTime; plundered at 1000, it is ready
	 * from 1300.
	 */
	public boolean isPlunderReady(int timestamp) {
		return hasPlunderTarget() && plunderTime + PLUNDER_DURATION <= timestamp;
	}

	public boolean hasPlunderTarget() {
		return plunderTime != 0;
	}

	public int getDeadline() {
		return hasPlunderTarget() ? plunderTime + PLUNDER_DURATION : Integer.MAX_VALUE;
	}

	/**
	 * Before any plunder the defenders hold the base northling gold; afterwards it is
	 * Resources.EMPTY.
	 */
	public Resources getDefenderTroop() {
		return hasPlunderTarget() ? Resources.EMPTY : battlefield.getDefinition().northling.getGold();
	}

	/**
	 * Returns a fresh copy of the definition's defenders only while plunderTime is not positive;
	 * otherwise null.
	 */
	public HashMap<Integer, Integer> getDefenders() {
		return plunderTime > 0 ? null : new HashMap<Integer, Integer>(battlefield.getDefinition().northling.defender);
	}

	public int getDeadlineValue() {
		return getDeadline();
	}

	/**
	 * Earliest of the deadline and every incoming march's due time.
	 */
	public int getEarliestEnd() {
		int result = getDeadline();

		Collection<March> marches = battlefield.getIncomingValues();
		if (marches != null) for (March m : marches)
			result = result > m.getDueTime() ? m.getDueTime() : result;

		return result;
	}
}
