/*
 * Input for building a March: destination coordinates, tile type id, hero id (0 means no hero),
 * target id, troops by kind and carried resources.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class MarchTarget {
    @JsonName(value = "x")
    public int x;
    @JsonName(value = "y")
    public int y;
    @JsonName(value = "tm")
    public int typeId;
    @JsonName(value = "hero")
    public int heroId;
    @JsonName(value = "tgt")
    public int targetId;

    @JsonDictionary(value = {Integer.class, Integer.class})
    @JsonName(value = "trp")
    public HashMap<Integer, Integer> troops;
    @JsonName(value = "res")
    public Resources resource;

    public MarchTarget() {
    }

    /**
     * This constructor leaves targetId at 0 and resource at null.
     */
    public MarchTarget(int x, int y, int typeId, int heroId, HashMap<Integer, Integer> troops) {
        this.x = x;
        this.y = y;
        this.typeId = typeId;
        this.heroId = heroId;
        this.troops = troops;
    }
}
