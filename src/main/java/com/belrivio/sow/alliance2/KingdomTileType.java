/*
 * Registry of tile types for the kingdom map, loaded from JSON into an id-keyed map when the class
 * initializes. Each type carries a tile image and the points where kingdom marks go, and the next
 * and previous lookups walk the ids as a ring.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

class KingdomTileType implements RawDataStructure {

	private static HashMap<Integer, KingdomTileType> kingdomMapListItemTypes;

	static {
		kingdomMapListItemTypes = new HashMap<Integer, KingdomTileType>();
		for (KingdomTileType rawType : CommonUtils.loadJson(KingdomTileType[].class,
                "ui/kingdom/kingdomMapListItemType.json")) {
			kingdomMapListItemTypes.put(rawType.getId(), rawType);
		}
	}

	int id;
	private int[][] points;
	private String tileImage;


	private KingdomTileType() {}

	public static String getTileImagePath() {
		return "ui/kingdom/kingdomMapTile.json";
	}

	public static KingdomTileType getTypeById(int id) {
		return kingdomMapListItemTypes.get(id);
	}

	public static KingdomTileType getFirstType() {
		return kingdomMapListItemTypes.get(1);
	}

	public static KingdomTileType getLastType() {
		// Uses the number of types as the id, so this is the highest type only when ids run from 1
		// to n without gaps.
		return kingdomMapListItemTypes.get(kingdomMapListItemTypes.size());
	}

	public static KingdomTileType getNextType(KingdomTileType current) {
		// Wraps around: with ids 1 to 4, the type after 4 is 1 and the type before 1 is 4.
		if (!kingdomMapListItemTypes.containsKey(current.id + 1)) {
			return getFirstType();
		} else {
			return kingdomMapListItemTypes.get(current.id + 1);
		}
	}

	public static KingdomTileType getPreviousType(KingdomTileType current) {
		if (!kingdomMapListItemTypes.containsKey(current.id - 1)) {
			return getLastType();
		} else {
			return kingdomMapListItemTypes.get(current.id - 1);
		}
	}

	public int getId() {
		return id;
	}

	public int getRowCount() {
		return points.length;
	}

	public String getTileImage() {
		return tileImage;
	}

	public int[] getPointsRow(int row) {
		// Rows out of range give null.
		if (points.length <= row) {
			return null;
		}
		return points[row];
	}

}
