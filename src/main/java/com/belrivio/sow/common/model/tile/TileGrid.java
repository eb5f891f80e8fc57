/*
 * Holds one 32x16 chunk of the world map in a row-major tile array, and versions changes so that a
 * copy elsewhere can catch up. addTile and removeTile store a tile, bump version and push its
 * packed coordinate into a history of at most 32 entries. getDiff turns that history into the
 * tiles changed since a given version, or a full tile list when the gap is too large, and
 * applyDiff installs such a snapshot on the receiving grid. Writes synchronize on the grid and
 * clear tileListCache. The static world size and mutableTiles flag are shared by all grids, and
 * setWorldSize must run before chunkIndex or chunkCount.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.GameException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A tile grid contains 512 neighbouring tiles. It supports historical version diff.
 */
public class TileGrid {

    public static final int CHUNK_WIDTH = 32;
    public static final int CHUNK_HEIGHT = 16;
    private static final int HISTORY_LIMIT = 32;

    /** When false, tiles put into a grid are made immutable. */
    private static boolean mutableTiles;
    private static int worldWidth;
    private static int worldHeight;

    /**
     * Incremented once per recorded change; getDiff compares the caller's version with it.
     */
    private int version;
    private ArrayList<Tile> tileListCache;
    /**
     * Array form of history, built lazily by getDiff; any change to history sets it back to null.
     */
    private Integer[] historyArray;
    private int originX, originY;
    private ArrayDeque<Integer> history;
    private Tile[] tiles;

    public static void setMutableTiles(boolean mutableTiles) {
        TileGrid.mutableTiles = mutableTiles;
    }

    public static void setWorldSize(int width, int height) {
        worldWidth = width;
        worldHeight = height;
    }

    /**
     * The origin must sit on a chunk boundary: (64, 32) is accepted, while (10, 0) throws.
     */
    public TileGrid(int xC0, int yC0) {
        if (xC0 % CHUNK_WIDTH != 0 ||
                yC0 % CHUNK_HEIGHT != 0) {
            throw new GameException();
        }
        this.originX = xC0;
        this.originY = yC0;
        history = new ArrayDeque<>(HISTORY_LIMIT);
        tiles = new Tile[CHUNK_WIDTH * CHUNK_HEIGHT];
    }

    /**
     * Chunks are numbered row by row. With worldWidth 1024 there are 32 chunks per row, so origin
     * (64, 32) gives 2 + 2*32 = 66.
     */
    public static int chunkIndex(int x0, int y0) {
        return (x0 / CHUNK_WIDTH) + (y0 / CHUNK_HEIGHT) * (worldWidth / CHUNK_WIDTH);
    }

    public static int chunkCount() {
        return (worldWidth / CHUNK_WIDTH) * (worldHeight / CHUNK_HEIGHT);
    }

    public int getChunkIndex() {
        return chunkIndex(originX, originY);
    }

    /**
     * Rejects coordinates outside this chunk. Inside it, with origin (64, 32), tile (70, 35) maps
     * to 3*32 + 6 = 102.
     */
    private int tileIndex(int x, int y) {
        if (x < originX || x >= (originX + CHUNK_WIDTH) ||
                y < originY || y >= originY + CHUNK_HEIGHT) {
            throw new GameException();
        }
        return (y - originY) * CHUNK_WIDTH + (x - originX);
    }

    private void putTileAndRecord(int x, int y, Tile t) {
        int index = tileIndex(x, y);
        int pack = Tile.packCoords(x, y);
        synchronized (this) {
            tiles[index] = t;
            tileListCache = null;

            // Drops the oldest entry so history never exceeds HISTORY_LIMIT; the same coordinate
            // can appear more than once.
            if (history.size() >= HISTORY_LIMIT) {
                history.remove();
            }
            history.add(pack);
            historyArray = null;
            version++;
        }
    }

    public Tile getTile(int x, int y) {
        return tiles[tileIndex(x, y)];
    }

    public void removeTile(int x, int y) {
        putTileAndRecord(x, y, null);
    }

    public void addTile(Tile tile) {
        if (!mutableTiles) {
            tile.makeImmutable();
        }
        putTileAndRecord(tile.getX(), tile.getY(), tile);
    }

    /**
     * Changes the tile without a version bump, so getDiff does not report this change; only a full
     * snapshot carries it.
     */
    public void putTileNoHistory(Tile tile) {
        if (!mutableTiles) {
            tile.makeImmutable();
        }
        int index = tileIndex(tile.getX(), tile.getY());
        synchronized (this) {
            tiles[index] = tile;
            tileListCache = null;
        }
    }

    /**
     * Creates a tile only when the slot is empty, without recording history and without applying
     * the immutability setting.
     */
    public Tile getOrCreateTile(int ownerLvL, int x, int y, int typeId){
        int index = tileIndex(x, y);
        synchronized (this) {
            Tile tile = tiles[index];
            if (tile == null) {
                tiles[index] = tile = Tile.create(ownerLvL, Tile.packCoords(x, y), typeId);
                tileListCache = null;
            }
            return tile;
        }
    }

    public int getVersion() {
        return version;
    }

    public void clearHistory() {
        synchronized (this) {
            // Jumping the version by more than HISTORY_LIMIT puts every earlier version outside
            // the diff window, so callers get a full snapshot now that the history is gone.
            version += (HISTORY_LIMIT + 1);
            history.clear();
            historyArray = null;
        }
    }

    public ArrayList<Tile> getTiles() {
        // Unsynchronized fast read. The null check is repeated under the lock so that only one
        // thread builds the list, and the cached list is shared between callers.
        ArrayList<Tile> result = tileListCache;
        if (result == null) {
            synchronized (this) {
                if (tileListCache == null) {
                    result = new ArrayList<>();
                    for (Tile t : tiles) {
                        if (t != null) {
                            result.add(t);
                        }
                    }
                    tileListCache = result;
                } else {
                    result = tileListCache;
                }
            }
        }
        return result;
    }

    public TileSnapshot getDiff(int startVersion) {
        TileSnapshot result = null;

        // Equal versions mean nothing changed, and the result is null. A negative gap, or one
        // above HISTORY_LIMIT, gets the full tile list.
        int diff = version - startVersion;
        if (diff != 0) {
            if (diff <= 0 || diff > HISTORY_LIMIT) {
                result = new TileSnapshot(version, getTiles());
            } else {
                Integer[] histAry = null;
                synchronized (this) {
                    // Recomputed under the lock because version may have moved since the first
                    // check.
                    diff = version - startVersion;
                    if (diff <= HISTORY_LIMIT) {
                        if (historyArray == null) {
                            historyArray = new Integer[history.size()];
                            history.toArray(historyArray);
                        }
                        histAry = historyArray;
                    }
                }
                if (histAry != null) {
                    HashMap<Integer, Tile> d = new HashMap<>();
                    // The last diff history entries are the changes since startVersion; at version
                    // 10 with startVersion 7, the last three are read. Each packed coordinate maps
                    // to the tile now in that slot (null for a removed tile), and repeated
                    // coordinates collapse into one entry.
                    for (int i = histAry.length - diff; i < histAry.length; ++i) {
                        int histPack = histAry[i];
                        int index = tileIndex(Tile.unpackX(histPack), Tile.unpackY(histPack));
                        Tile tile = tiles[index];
                        d.put(histPack, tile);
                    }
                    result = new TileSnapshot(startVersion + diff, d);
                } else {
                    result = new TileSnapshot(version, getTiles());
                }
            }
        }

        return result;
    }

    public void applyDiff(TileSnapshot tileSnap) {
        if (tileSnap != null) {
            // The received version becomes this grid's version, and local history is dropped
            // because it no longer lines up with that version.
            version = tileSnap.version;
            tileListCache = null;
            history.clear();
            historyArray = null;
            // A full list replaces the whole chunk, while a keyed map overwrites only the listed
            // slots, where a null value empties the slot.
            if (tileSnap.tiles != null) {
                for (int i = 0; i < tiles.length; ++i) {
                    tiles[i] = null;
                }
                for (Tile t : tileSnap.tiles) {
                    if (t != null) {
                        t.attachStates();
                    }
                    tiles[tileIndex(t.getX(), t.getY())] = t;
                }
            } else {
                for (Map.Entry<Integer, Tile> entry : tileSnap.tilesByKey.entrySet()) {
                    int index = tileIndex(Tile.unpackX(entry.getKey()), Tile.unpackY(entry.getKey()));
                    Tile t = entry.getValue();
                    if (t != null) {
                        t.attachStates();
                    }
                    tiles[index] = t;
                }
            }
        }
    }

}
