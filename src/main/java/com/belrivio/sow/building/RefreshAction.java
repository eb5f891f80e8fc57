/*
 * One-shot action that calls spawnRain on its map and finishes at once by returning true.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction extends Action {
	final CityMap owner;

	RefreshAction(CityMap owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.spawnRain();
		return true;
	}
}
