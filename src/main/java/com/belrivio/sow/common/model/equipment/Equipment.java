/*
 * Represents one owned equipment piece. It is built either by create or by filling its short-named
 * JSON fields. The stored ids rank and qualityId are turned into the recipe and quality objects
 * the first time they are read. Almost every derived value (name, level, slot, sell price, image,
 * troop constraint) then comes from the recipe, so a rank with no matching recipe breaks all of
 * those getters.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.Map;
import java.util.TreeMap;

public class Equipment {

    /**
     * Sorts by level from high to low, then by quality from high to low, then by slot index from
     * low to high. For example, with levels 5 and 3, Integer.compare(3, 5) gives -1, so the
     * level-5 piece comes first.
     */
    public static int compare(Equipment e1, Equipment e2) {
        if (e1.getLevel() == e2.getLevel()) {
            if (e1.getQuality() == e2.getQuality()) {
                return Integer.compare(e1.getType().getSlot().getIndex(), e2.getType().getSlot().getIndex());
            }
            return Integer.compare(e2.getQuality().getIndex(), e1.getQuality().getIndex());
        }
        return Integer.compare(e2.getLevel(), e1.getLevel());
    }

    /**
     * Sets both the ids and the resolved objects, so the lazy lookups in getType and getQuality
     * are skipped. The mods map is stored as given, not copied.
     */
    public static Equipment create(int id, EquipmentRecipe recipe, TreeMap<Integer, Integer> mods, EquipmentQuality quality) {
        Equipment e = new Equipment();
        e.equipmentId = id;
        e.rank = recipe.getId();
        e.type = recipe;
        e.modifiers = mods;
        e.qualityId = quality.getIndex();
        e.quality = quality;
        return e;
    }

    @JsonName(name="id")
    private int equipmentId;

    /**
     * Holds the recipe id, not the level, and getType uses it to look the recipe up again after
     * deserialization.
     */
    @JsonName(name="r")
    private int rank;

    /**
     * A cache resolved from rank on first access.
     */
    @JsonView
    private EquipmentRecipe type;

    @JsonName(name="q")
    private int qualityId;

    /**
     * A cache resolved from qualityId on first access.
     */
    @JsonView
    private EquipmentQuality quality;

    @JsonName(name="m")
    @JsonDictionary(types={Integer.class, Integer.class})
    private TreeMap<Integer, Integer> modifiers;

    public int getId() {
    	return equipmentId;
    }
    public String getName() {
        return getType().getTitle();
    }
    public String getFullName() {
        return TextManager.getText("ui", "equipment.full", getLevel(), getQuality().getLocalizedName(), getName());
    }
    public int getRank() {
    	return rank;
    }
    /**
     * Resolves and caches the recipe the first time it is called. Later calls return the cached
     * object even if rank changes.
     */
    public EquipmentRecipe getType() {
        if(type == null)
            type = EquipmentRecipe.findById(rank);
    	return type;
    }
    /**
     * The level is the recipe's rank, which is separate from this object's rank field (the recipe
     * id).
     */
    public int getLevel() {
        return getType().getRank();
    }
    public EquipmentQuality getQuality() {
        if(quality == null)
            quality = EquipmentQuality.fromIndex(qualityId);
    	return quality;
    }
	public TroopType getTroopType() {
        return getType().getHeroTypeConstraint();
	}
    public EquipmentSlot getSlotType() {
        return getType().getSlot();
    }
	public Map<Integer,Integer> getModifiers() {
    	return modifiers;
    }
    public int getValue() {
        return getType().getSellPrice(getQuality());
    }
    public String getImagePath() {
        // Joins the recipe image key with the quality's English label. For example, key "sword"
        // with RARE gives "images/equipments/swordRare.jpg".
        return String.format("images/equipments" + "/%s%s.jpg", getType().getImageKey(), getQuality().getLabel());
    }
    /**
     * The piece counts as unlocked once dungeonRank reaches the slot's base id.
     */
    public boolean isUnlockedAt(int dungeonRank) {
        return getSlotType().getBaseId() <= dungeonRank;
    }
    public boolean isCompatibleWith(com.belrivio.sow.common.model.TroopType type) {
        return getTroopType().matches(type);
    }
}
