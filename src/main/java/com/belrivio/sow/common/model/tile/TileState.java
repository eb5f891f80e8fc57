/*
 * Tile map states indexed by ordinal; fromIndex throws for any number outside 0 to 2.
 */
package com.belrivio.sow.common.model.tile;

public enum TileState {
	DISABLED, PROTECTED, NORMAL;

	public static TileState fromIndex(int n) {
		return TileState.values()[n];
	}

	public int getIndex() {
		return ordinal();
	}
}
