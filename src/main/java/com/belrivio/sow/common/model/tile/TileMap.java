/*
 * Describes a world map as a grid of chunks, each cellSize cells wide and tall, with one TileInfo
 * per chunk in row-major order. Coordinates map to a chunk index, and the offset from the chunk
 * center picks the ring or the center, edge or base tile. The tile state is cached lazily from
 * stateIndex. The building image and name fall back to the wonder-under-construction assets when
 * the state is DISABLED or buildingId is unknown.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class TileMap {
	/** width of one ring around a chunk center */
	public static final int RING_WIDTH = 21;
	/** radius around a chunk center */
	public static final int BLOCK_RADIUS = 14;

	@JsonName(name = "_id")
	public int id;

	@JsonName(name = "k")
	public String key;

	@JsonName(name = "s")
	public int[] cellSize;

	@JsonName(name = "c")
	public int[] chunkCount;

	@JsonName(name = "z")
	public int zoneCount;

	@JsonName(name = "r")
	public TileInfo[] tiles;

	@JsonName(name = "w") 
	public int buildingId;

	@JsonName(name = "st") 
	private int stateIndex;

	@JsonView
	private TileState tileState;

	public TileInfo tileAt(int x, int y) {
		int n = indexAt(x, y);
		return n < 0 ? null : tiles[n];
	}

	/**
	 * Row-major chunk index. With cellSize {64,64} and chunkCount {4,3}, point (130, 70) gives
	 * 130/64 + 70/64*4 = 2 + 4 = 6; off-map points give -1.
	 */
	public int indexAt(int x, int y) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return -1;

		return x / cellSize[0] + y / cellSize[1] * chunkCount[0];
	}

	public int chunkTotal() {
		return chunkCount[0] * chunkCount[1];
	}

	public int getWidth() {
		return cellSize[0] * chunkCount[0];
	}

	public int getHeight() {
		return cellSize[1] * chunkCount[1];
	}

	/**
	 * Divides each axis before multiplying, so a width of 100 counts only 3 columns of 32.
	 */
	public int cellArea() {
		return getWidth() / 32 * (getHeight() / 16);
	}

	/**
	 * Inverse of indexAt for a chunk's top-left corner: index 6 with the sizes above gives x 128
	 * and y 64.
	 */
	public int xOf(int i) {
		return (i % chunkCount[0]) * cellSize[0];
	}

	public int yOf(int i) {
		return (i / chunkCount[0]) * cellSize[1];
	}

	/**
	 * The horizontal offset is halved, then the larger offset is split into RING_WIDTH bands and
	 * capped at the last zone. Example: dx 40 and dy 10 give max(20, 10) / 21 = ring 0.
	 */
	public int ringOf(int x, int y) {
		int dx = Math.abs(x % cellSize[0] - cellSize[0] / 2);
		int dy = Math.abs(y % cellSize[1] - cellSize[1] / 2);

		return Math.min(Math.max(dx / 2, dy) / RING_WIDTH, zoneCount - 1);
	}

	public TileState getTileState() {
		if (tileState == null) tileState = TileState.fromIndex(stateIndex);
		return tileState;
	}

	public void setTileState(TileState value) {
		stateIndex = value.getIndex();
		tileState = value;
	}

	/**
	 * The +1 moves the reference point one row above half-height, so only that point and its four
	 * neighbours qualify.
	 */
	public boolean isNearCenter(int x, int y) {
		int dx = Math.abs(x % cellSize[0] - cellSize[0] / 2);
		int dy = Math.abs(y % cellSize[1] - cellSize[1] / 2 + 1);

		return dx + dy <= 1;
	}

	/**
	 * Squared distance from the chunk center compared with BLOCK_RADIUS squared, 196.
	 */
	public boolean isInRadius(int x, int y) {
		int dx = x % cellSize[0] - cellSize[0] / 2;
		int dy = y % cellSize[1] - cellSize[1] / 2;

		return dx * dx + dy * dy <= BLOCK_RADIUS * BLOCK_RADIUS;
	}

	/**
	 * Near the center, a nonzero centerTile wins; otherwise, inside the radius, a nonzero edgeTile
	 * is used; everything else gets baseTile. The point must lie on the map, since indexAt gives
	 * -1 otherwise.
	 */
	public int resolveTile(int x, int y) {
		TileInfo info = tiles[indexAt(x, y)];

		if (isInRadius(x, y)) {
			if (info.centerTile != 0 && isNearCenter(x, y)) {
				return info.centerTile;
			} else if (info.edgeTile != 0) {
				return info.edgeTile;
			}
		}

		return info.baseTile;
	}

	/**
	 * Rejects map borders, chunk boundary lines and points whose x + y is odd.
	 */
	public boolean isInterior(int x, int y) {
		if (x <= 0 || x >= getWidth() || y <= 0 || y >= getHeight()) return false;
		if (x % cellSize[0] == 0 || y % cellSize[1] == 0) return false;
		if ((x + y) % 2 != 0) return false;

		return true;
	}

	/**
	 * Packs the center point of the first chunk whose centerTile matches; returns 0 when none
	 * does.
	 */
	public int findCenter(int tile) {
		int result = 0;
		for (int i = 0; i < tiles.length; ++i)
			if (tiles[i].centerTile == tile) {
				int x = xOf(i);
				result = Tile.packCoords(cellSize[0] / 2 + x, yOf(i) + cellSize[1] / 2);
				break;
			}

		return result;
	}

	public String getRegionName() {
		return TextManager.getText("region", String.format("%s.name", key));
	}

	public String getBuildingImage() {
		Tile2 building = Tile2.fromId(buildingId);
		if (building != null && getTileState() != TileState.DISABLED) {
			return String.format("images_ext/map/building/%s.png", building.imageKey);
		}
		else {
			return "images_ext/map/building/wonder_under_construction.png";
		}
	}

	public String getBuildingName() {
		Tile2 building = Tile2.fromId(buildingId);
		if (building != null && getTileState() != TileState.DISABLED) {
			return TextManager.getText("tile", String.format("%s.name", building.textKey));
		}
		else {
			return TextManager.getText("tile", "wonder1.name");
		}
	}
}
