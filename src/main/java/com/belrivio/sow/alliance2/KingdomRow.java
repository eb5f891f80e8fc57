/*
 * One row of the kingdom map, read from JSON. initType resolves the tile type and makes one empty
 * slot per point row, addKingdoms fills slots from the save data, and needsTile says whether the
 * row asks for a trailing spacing strip.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.tile.TileMap;

import java.util.ArrayList;
import java.util.HashMap;

class KingdomRow implements RawDataStructure {

	public int typeID;
	public int kingdomIds[];
	public KingdomTileType type;

	public float y;
	public ArrayList<TileMap> kingdomInfos;

	private KingdomRow() {}

	public void initType() {
		type = KingdomTileType.getTypeById(typeID);
		kingdomInfos = new ArrayList<TileMap>();
		for (int i = 0; i < type.getRowCount(); i++) {
			kingdomInfos.add(null);
		}
	}

	public void addKingdoms(HashMap<Integer, TileMap> hm) {
		for (int i = 0; i < kingdomIds.length; i++) {
			if (hm.containsKey(kingdomIds[i])) {
				kingdomInfos.add(i, hm.get(kingdomIds[i]));
			}
		}
	}

	/**
	 * Types 2 and 4 always do; type 3 only when kingdomInfos has more than one entry.
	 */
	public boolean needsTile() {
		if (type.id == 2)
			return true;
		if (type.id == 3) {
			if (kingdomInfos.size() > 1)
				return true;
			return false;
		}
		if (type.id == 4)
			return true;
		return false;
	}

}
