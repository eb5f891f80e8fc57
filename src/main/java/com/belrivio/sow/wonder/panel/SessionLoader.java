/*
 * Network callback for a wonder tile. On success it attaches the tile's states and stores the tile
 * and its wonder on the panel. On completion it clears rankEntries and asks the panel to load the
 * ranking.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.Tile;

class SessionLoader extends NetCallback<Tile> {
	final WonderInfoPanel owner;

	SessionLoader(WonderInfoPanel panel) {
		owner = panel;
	}

	@Override
	public void onComplete() {
		super.onComplete();

		owner.rankEntries = null;
		owner.loadRanking();
	}

	@Override
	public void onSuccess(Tile result) {
		super.onSuccess(result);

		// States are attached before the tile is stored and its wonder is read.
		result.attachStates();

		owner.march = result;
		owner.wonder = owner.march.getOrCreateWonder();
	}
}
