/*
 * Saved tile data: kingdom tile maps and station server info, each keyed by an integer id. The
 * maps use the short JSON names "k" and "s", and their key and value types are declared for
 * deserialization.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class TileSaveData {
    @JsonName(name = "k")
    @JsonDictionary(types = {Integer.class, TileMap.class})
    public HashMap<Integer, TileMap> kingdoms;

    @JsonName(name = "s")
    @JsonDictionary(types = {Integer.class, ServerInfo.class})
    public HashMap<Integer, ServerInfo> stations;
}
