/*
 * Contest phases in order; the ordinal is the stored index, so reordering the constants changes
 * the meaning of saved states.
 */
package com.belrivio.sow.common.model.mission;

public enum ContestState {
	PREPARATION, CONTESTING, AGGREGATING, AWARDING, FINISHED;

	public int getIndex() {
		return this.ordinal();
	}

	public static ContestState fromIndex(int intValue) {
		return values()[intValue];
	}
}
