/*
 * Records one march attempt: its type, target tile meta id, coordinates, name, hero type and
 * level, and fail reason. The enums are serialized as ints, and getType and getFailReason rebuild
 * them lazily when only the indices are set.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class MarchSnapshot {
    @JsonName(value = "type")
    public int type;
    @JsonName(value = "tile")
    public int tile;
    @JsonName(value = "x")
    public int x;
    @JsonName(value = "y")
    public int y;
    @JsonName(value = "hero")
    public int heroId;
    @JsonName(value = "h_lv")
    public int heroLevel;
    @JsonName(value = "name")
    public String name;

    @JsonView
    private MarchType cachedType;

    @JsonView
    private MarchFailReason cachedFailReason;
    @JsonName(value = "rs")
    public int failReasonId;

    public MarchSnapshot() {
    }

    public MarchSnapshot(MarchType type, Tile tile, MarchFailReason failReason, Hero hero) {
        // The tile overload uses the tile's meta id and coordinates and leaves name null.
        this(type, tile.getMetaId(), failReason, tile.getX(), tile.getY(), null, hero);
    }

    public MarchSnapshot(MarchType type, int metaId, MarchFailReason failReason, int x, int y, String name, Hero hero) {
        cachedType = type;
        this.type = type.getIndex();
        tile = metaId;
        this.x = x;
        this.y = y;
        this.name = name;
        // Without a hero, heroId and heroLevel stay 0.
        if (hero != null) {
            heroId = hero.getTypeId();
            heroLevel = hero.getLevel();
        }
        cachedFailReason = failReason;
        // failReason must be non-null, because ordinal() is called on it.
        failReasonId = failReason.ordinal();
    }

    public MarchType getType() {
        if (cachedType == null) {
            cachedType = MarchType.fromOrdinal(type);
        }
        return cachedType;
    }

    public MarchFailReason getFailReason() {
        if (cachedFailReason == null) {
            cachedFailReason = MarchFailReason.fromOrdinal(failReasonId);
        }
        return cachedFailReason;
    }
}
