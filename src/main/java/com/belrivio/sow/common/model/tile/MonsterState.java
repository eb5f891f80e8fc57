/*
 * Monster lifecycle states indexed by ordinal; fromIndex throws for any number outside 0 to 3.
 */
package com.belrivio.sow.common.model.tile;

public enum MonsterState {
	SPAWNED, PREPARATION, REWARDING, RAN_AWAY;

	public static MonsterState fromIndex(int n) {
		return MonsterState.values()[n];
	}

	public int getIndex() {
		return ordinal();
	}
}
