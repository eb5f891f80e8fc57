/*
 * Names the city queues that a speedup item can target and applies a number of seconds of progress
 * to the matching queue of the player's city. byIndex and getIndex use declaration order, so
 * reordering the constants changes the indexes.
 */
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

	public static SpeedupType byIndex(int index) {
		return SpeedupType.values()[index];
	}

	public int getIndex() {
		return ordinal();
	}
	
	/**
	 * Throws ALLI_STUDY_INVALID_SHORTEN_TARGET when the chosen queue is not active, before
	 * changing anything. Otherwise construction and craft take the time through addProgress, and
	 * the other four queues take it through accelerate.
	 */
	public void applySpeedup(Player player, int time) {
		switch (this) {
			case CONSTRUCTION:
				if (!player.getCity().construction.isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().construction.addProgress(time);
				break;
			case TRAIN:
				if (!player.getCity().training.isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().training.accelerate(time);
				break;
			case TRAIN_WALL:
				if (!player.getCity().wallTraining.isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().wallTraining.accelerate(time);
				break;
			case STUDY:
				if (!player.getCity().study.isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().study.accelerate(time);
				break;
			case TREATMENT:
				if (!player.getCity().treatment.isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().treatment.accelerate(time);
				break;
			case CRAFT:
				if (!player.getCity().getCraft().isActive()) {
					throw ErrorCode.ALLI_STUDY_INVALID_SHORTEN_TARGET.toException();
				}
				player.getCity().getCraft().addProgress(time);
				break;
		}
	}
}
