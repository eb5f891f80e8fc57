/*
 * Caches world-map tiles on the client in two stores: per-chunk TileGrid entries filled from
 * server replies, and a HashMap of placeholder tiles keyed by packed tile id. setMap sizes both
 * arrays, so it must be called with a non-null map before any tile lookup. loadTile first sends a
 * throttled chunk-diff request, then returns the chunk's tile, falling back to a placeholder.
 * loadTileAsync fetches one tile's detail and files it through DelegatingLoadCallback into the
 * chunk store. While the player's preferences report isFteCompleted as false, both paths read
 * tiles from the CityLayout helper and the server is not contacted.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.api.ServerApi;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileGrid;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.util.GameClock;

import java.util.Arrays;
import java.util.HashMap;

public class MapCache {
  /**
   * Minimum gap, in server seconds as returned by GameClock.getServerSeconds, between two diff
   * requests for the same chunk.
   */
  private static final int REFRESH_INTERVAL = 30;

  /**
   * When false, requestTileLoad returns at once and no diff requests are sent; setMap turns it on
   * for a non-null map and off for null.
   */
  boolean throttleEnabled = true;

  /**
   * A zero entry lets the next request through once server seconds reach REFRESH_INTERVAL.
   */
  int[] lastLoadTimes; // chunkIndex -> server time of the last request, in seconds

  /**
   * Only loadTile adds entries here; storeTile never does, so server detail for a tile lands in
   * the chunk store instead.
   */
  private HashMap<Integer, Tile> pages; // tileId -> tile

  /**
   * Same length as lastLoadTimes, and each slot is built lazily by storeTile or requestTileLoad.
   */
  private TileGrid[] chunks; // chunkIndex -> chunk

  private boolean remote;

  TileMap map;

  /**
   * Wraps the caller's callback so that a received tile is prepared and cached before the caller
   * sees it.
   */
  private class DelegatingLoadCallback extends ChainedCallback<Tile> {

    final MapCache cache;

    DelegatingLoadCallback(MapCache cache, NetCallback<Tile> forward) {
      super(forward);
      this.cache = cache;
    }

    @Override
    public void onSuccess(Tile result) {
      // States are attached before storing, so the cached instance and the forwarded one are the
      // same prepared object.
      result.attachStates();
      cache.storeTile(result);
      super.onSuccess(result);
    }
  }

  /**
   * Built lazily and bound to this cache; after resetHelper the next call creates a fresh
   * CityLayout.
   */
  public CityLayout getHelper() {
    if(helper == null) {
      helper = new CityLayout(this);
    }
    return helper;
  }

  public void resetHelper() {
    helper = null;
  }

  private CityLayout helper;

  public MapCache() {
  }

  /**
   * pages is non-null exactly when setMap has set up the arrays, so the fills are guarded by that
   * check; array sizes are kept and every timestamp returns to zero, letting each chunk be
   * re-requested.
   */
  public void clearCache() {
    if (pages != null) {
      pages.clear();
      Arrays.fill(chunks, null);
      Arrays.fill(lastLoadTimes, 0);
    }
  }

  public TileMap getMap() {
    return map;
  }

  public void setMap(TileMap map) {
    this.map = map;
    if (map == null) {
      pages = null;
      lastLoadTimes = null;
      chunks = null;
      throttleEnabled = false;
    } else {
      // World size is set statically on TileGrid, so chunkIndex results depend on the last map
      // passed here.
      TileGrid.setWorldSize(map.getWidth(), map.getHeight());
      pages = new HashMap<Integer, Tile>();
      int length = map.cellArea();
      lastLoadTimes = new int[length];
      chunks = new TileGrid[length];
      throttleEnabled = true;
    }
  }

  public boolean isRemote() {
    return remote;
  }

  public void setRemote(boolean remote) {
    this.remote = remote;
  }

  public void setThrottleEnabled(boolean throttleEnabled) {
    this.throttleEnabled = throttleEnabled;
  }

  /**
   * Forces the next loadTile in this chunk to send a new diff request; it needs a map to be set.
   */
  public void clearTimestamp(int tileX, int tileY) {
    int chunkIndex = TileGrid.chunkIndex(tileX, tileY);
    lastLoadTimes[chunkIndex] = 0;
  }

  /**
   * Splits a packed tile id into coordinates and resolves them through the map.
   */
  public int getCachedId(int packed) {
    return getMapIdAt(Tile.unpackX(packed), Tile.unpackY(packed));
  }

  public int getMapIdAt(int tileX, int tileY) {
    return map.resolveTile(tileX, tileY);
  }

  public Tile getOrLoadTile(int tileX, int tileY) {
    return loadTile(tileX, tileY, true);
  }

  /**
   * Returns null when no map is set, when the tile is outside the map's interior, or when no
   * stored tile exists and no placeholder is made.
   */
  public Tile loadTile(int tileX, int tileY, boolean createDummy) {
    Tile result = null;
    if (map != null && map.isInterior(tileX, tileY)) {
      if (!PlayerActions.getPlayer().getPreferences().isFteCompleted()) {
        result = helper.getTile(tileX, tileY);
      } else {
        // The refresh request goes out even when a cached tile is about to be returned, so data
        // seen now may be updated by the pending reply.
        requestTileLoad(tileX, tileY);
        int tileId = Tile.packCoords(tileX, tileY);
        int chunkIndex = TileGrid.chunkIndex(tileX, tileY);
        TileGrid grid = chunks[chunkIndex];
        if (grid != null) {
          result = grid.getTile(tileX, tileY);
          if (result != null) {
            return result;
          }
        }
        // Fallback for tiles that no server reply has filed into a chunk.
        result = pages.get(tileId);
        if (result == null) {
          int cacheId = getMapIdAt(tileX, tileY);
          Tile2 mapInfo = Tile2.fromId(cacheId);
          // Wonder tiles always get a placeholder, even when createDummy is false; the placeholder
          // is stored, so later calls return the same object.
          if (createDummy || mapInfo.type == TileType.WONDER) {
            result = Tile.create(map.id, tileId, mapInfo.id);
            pages.put(tileId, result);
          }
        }
      }
    }
    return result;
  }

  /**
   * Resolves tile detail from the server, or synchronously from the helper while isFteCompleted is
   * false.
   */
  public void loadTileAsync(int tileX, int tileY, NetCallback<Tile> callback) {
    if (PlayerActions.getPlayer().getPreferences().isFteCompleted()) {
      int cacheId = getMapIdAt(tileX, tileY);
      Tile2 mapInfo = Tile2.fromId(cacheId);
      // Any tile belonging to a wonder is redirected to the wonder's center coordinates before the
      // request.
      if (mapInfo.type == TileType.WONDER) {
        // lookup wonder location
        int packed = GameServices.getTaskManager().getMap().findCenter(mapInfo.id);
        tileX = Tile.unpackX(packed);
        tileY = Tile.unpackY(packed);
      }
      getLoader().getWorldDetail(tileX, tileY, new DelegatingLoadCallback(this, callback));
    } else {
      Tile tile = helper.getTile(tileX, tileY);
      callback.onSuccess(tile);
    }
  }

  private void storeTile(Tile result) {
    // Only SITE and NORTHLING tiles are cached; other types are still forwarded to the caller but
    // not kept.
    if (result.getType() == TileType.SITE || result.getType() == TileType.NORTHLING) {
      int chunkIndex = TileGrid.chunkIndex(result.getX(), result.getY());
      TileGrid chunk = chunks[chunkIndex];
      if (chunk == null) {
        // Chunks are 32 tiles wide and 16 tall, so tile (70, 35) belongs to a chunk starting at
        // (64, 32).
        int startX = (result.getX() / 32) * 32;
        int startY = (result.getY() / 16) * 16;
        chunk = new TileGrid(startX, startY);
        chunks[chunkIndex] = chunk;
      }
      chunk.putTileNoHistory(result);
    }
  }

  // requests the chunk's changes at most once per REFRESH_INTERVAL seconds
  private void requestTileLoad(int tileX, int tileY) {
    // With a last request at 100 and now 120, 120 < 130 returns; at 130 the call passes and
    // records 130. The time is recorded before sending, so calls made while a request is pending
    // are skipped too.
    if (throttleEnabled) {
      final int chunkIndex = TileGrid.chunkIndex(tileX, tileY);
      int currentTime = GameClock.getServerSeconds();
      if (currentTime < lastLoadTimes[chunkIndex] + REFRESH_INTERVAL) {
        return;
      } else {
        lastLoadTimes[chunkIndex] = currentTime;
      }
      // An empty grid is created up front so that its version can be sent and the reply has a grid
      // to fill.
      TileGrid old = chunks[chunkIndex];
      if (old == null) {
        int startX = (tileX / 32) * 32;
        int startY = (tileY / 16) * 16;
        old = new TileGrid(startX, startY);
        chunks[chunkIndex] = old;
      }
      int mapId = map.id;
      int version = old.getVersion();
      getLoader().getWorldDiff(
          chunkIndex, version, new FilteredTileCallback(this, mapId, chunkIndex, currentTime, old));
    }
  }

  /**
   * The remote flag switches every request to the backup network client.
   */
  private ServerApi getLoader() {
    ServerApi loader;
    if (remote) {
      loader = GameServices.getBackupNetworkClient();
    } else {
      loader = GameServices.getNetworkClient();
    }
    return loader;
  }

  /**
   * Names come from the map's static tile data, not from the cached tiles.
   */
  public String getTileName(int tileX, int tileY) {
    return map.tileAt(tileX, tileY).getRegionName();
  }

  public String getTileLabel(int tileX, int tileY) {
    return map.tileAt(tileX, tileY).tileKey;
  }
}
