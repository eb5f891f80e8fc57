/*
 * Holds one tile definition read from JSON and exposes it as a MapObject. Loading the class
 * registers a TileLoader with DataRegistry, and that loader fills both static arrays. The type
 * field decides which per-type data field the loader guarantees to be non-null. Title and
 * description text comes from TextManager, using keys built from textKey.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.CommonUtils;

public class Tile2 implements MapObject {

    static {
        // Runs once, when Tile2 is first initialized, so the loader is not registered before then.
        DataRegistry.register(new TileLoader());
    }

    /**
     * Assigned by TileLoader.loadTiles and null until it runs; the castle entries collected there
     * also stay in this array.
     */
    static Tile2[] tileMetadata;
    static Tile2[] castleMetadata;

    public int id;

    public TileType type;
    public ResourceData resource;
    public LordData northling;
    public MonsterData monster;
    public SiteData site;
    public WonderData wonder;

    public String imageKey;
    public String textKey;
    public String description;

    public int level;

    public static Tile2[] getTileMetadata() {
        return tileMetadata;
    }

    public static Tile2[] getCastleMetadata() {
        return castleMetadata;
    }

    /**
     * Throws ClassCastException if the id resolves to a registered record that is not a Tile2.
     */
    public static Tile2 fromId(int id) {
        return (Tile2) DataRegistry.getById(id);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return TextManager.getText("tile", String.format("%s.name", textKey), level);
    }

    @Override
    public String getDescText() {
        return TextManager.getText("tile", String.format("%s.desc", textKey));
    }

    @Override
    public String getImagePath() {
        return null;
    }

    public String getAlternateName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public ResearchRequirement getRequirement() {
        return null;
    }

    @Override
    public ResourceCost getCost() {
        return null;
    }

    @Override
    public boolean isAvailableFor(City city) {
        return city.isMarchSlotsFull() == false;
    }

    /**
     * Passes the northling gold or the resource amount, 3600 and the cooldown to
     * multiplyDivideCeil. The loader caps resource amounts so that amount times 3600 fits in an
     * int. Any other type gives 0.
     */
    public int getProduction() {
        switch (type) {
            case NORTHLING:
                return CommonUtils.multiplyDivideCeil(northling.gold, 3600, northling.cooldown);
            case RESOURCE:
                return CommonUtils.multiplyDivideCeil(resource.amount, 3600, resource.cooldown);
            default:
                return 0;
        }
    }

    public String getHeroIconPath() {
        return String.format("images/quest_h_icon/%s_h.png", imageKey);
    }
}
