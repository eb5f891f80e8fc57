package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonView;

public class ModelBase extends TrackedObject {

	@JsonView
	protected Player gameState;

	/**
	 * Sets the reference of the Player instance this object belongs to.
	 * 
	 * @param gameState
	 *            The current Player.
	 */
	public void setGameState(Player gameState) {
		this.gameState = gameState;
	}
}
