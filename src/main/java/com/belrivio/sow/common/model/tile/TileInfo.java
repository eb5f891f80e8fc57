/*
 * Describes one map chunk: the base, edge and center tile ids that TileMap.resolveTile chooses
 * from, plus keys for region text, icon and tile.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.JsonName;

public class TileInfo {
	@JsonName(name = "d")
	public int baseTile;

	@JsonName(name = "s")
	public int edgeTile;

	@JsonName(name = "w") 
	public int centerTile;

	@JsonName(name = "k") 
	public String regionKey;

	@JsonName(name = "i") 
	public String iconKey;

	@JsonName(name = "c") 
	public String tileKey;

	public String getRegionName() {
		return TextManager.getText("region", String.format("%s.name", regionKey));
	}
}
