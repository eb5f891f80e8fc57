package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.Player;

public enum SpeedupType {
	
	CONSTRUCTION,
	TRAIN,
	TRAIN_WALL,
	STUDY,
	TREATMENT,
	CRAFT,
	;

	/**
	 * The index is the ordinal, so the constant order must stay fixed. An out-of-range index
	 * throws.
	 */
	public static SpeedupType byIndex(int index) {
		return SpeedupType.values()[index];
	}

	public int getIndex() {
		return ordinal();
	}
	
	/**
	 * This acts on player.getCity(), not on a city passed in. An idle target throws
	 * ALLI_STUDY_INVALID_SHORTEN_TARGET rather than the code validateSpeedup uses.
	 */
	public void applySpeedup(Player player, int time) {
		switch (this) {
			case CONSTRUCTION:
				if (player.getCity().construction.isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().construction.reduce(time);
				break;
			case TRAIN:
				if (player.getCity().train.isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().train.reduce(time);
				break;
			case TRAIN_WALL:
				if (player.getCity().trainWall.isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().trainWall.reduce(time);
				break;
			case STUDY:
				if (player.getCity().study.isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().study.reduce(time);
				break;
			case TREATMENT:
				if (player.getCity().treatment.isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().treatment.reduce(time);
				break;
			case CRAFT:
				if (player.getCity().getCraft().isIdle()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().getCraft().reduce(time);
				break;
		}
	}
}
