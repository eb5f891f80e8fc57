/*
 * Receives a reloaded tile. Only if the tile is non-null and the dialog is still visible does it
 * attach the tile's states and refresh the dialog.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.Tile;

class TileInfoCallback extends NetCallback<Tile> {
	final MonsterTileDialog owner;

	TileInfoCallback(MonsterTileDialog owner) {
		this.owner = owner;
	}

	@Override
	public void setResult(Tile value) {
		super.setResult(value);

		if (value != null && owner.isVisible()) {
			value.attachStates();
			owner.refresh();
		}
	}
}
