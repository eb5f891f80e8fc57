/*
 * Holds one building level loaded from data and derives its level, titles, images and neighbouring
 * levels from its numeric id. Ids group by hundreds per type and carry the level in the last two
 * digits, so the next level is id plus one and a type's base id plus a level gives that record.
 * Lookups go through DataRegistry, which the loader registered here fills.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;

import java.text.MessageFormat;

public class Building implements MapObject {
    static {
        // Registering runs the loader at once, so the static buildings array and the registry
        // entries exist as soon as this class is initialised.
        DataRegistry.register(new BuildingLoader());
    }

    static Building[] buildings;

    public static Building[] getBuildings() {
        return buildings;
    }

    public static Building getById(int id) {
        return DataRegistry.getById(id);
    }

    public static Building getFirstByType(BuildingType type) {
        return getByTypeLevel(type, 1);
    }

    public static Building getByTypeLevel(BuildingType type, int level) {
        // Adds the level to the type's base id, e.g. FORTRESS 80000 at level 3 gives 80003; the
        // result is null when no record was loaded under that id.
        return getById(type.getId() + level);
    }

    public int id;

    public BuildingType type;

    public ResourceCost cost;

    public TileType field;

    public ResearchRequirement requirement;

    public String key;

    public String textKey;

    public String imageKey;

    public int xp;

    public int storage;

    public int level;

    public int hire;

    public int effectValue1;

    public int effectValue2;

    public int effectValue3;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        // Uses count 1 with the level taken from the id, under the key textKey plus .name.
        return TextManager.getPlural("building", String.format("%s.name", textKey), 1, getLevel())
        ;
    }

    public String getNameForLevel(int amount) {
        return TextManager.getPlural("building", String.format("%s.name", textKey), amount, getLevel())
        ;
    }

    public BuildingType getType() {
        return type;
    }

    @Override
    public String getDescText() {
        return TextManager.getText("building", String.format("%s.desc", textKey), effectValue1,
                effectValue2);
    }

    @Override
    public String getImagePath() {
        return MessageFormat.format("images/building_icon/{0}.jpg",
                imageKey);
    }

    @Override
    public String getImageUrl() {
        return "images/icon/mark_building.png";
    }

    public String getExtImagePath() {
        return MessageFormat.format("images_ext/building/{0}.png",
                imageKey);
    }

    public String getConstructImage() {

        // Only fortresses use the castle construction art; every other type shares the general
        // one.
        return type == BuildingType.FORTRESS ?
                "images_ext/building/construct_castle.png" : "images_ext/building/construct_general.png";
    }

    public String getConstructBackImage() {

        return type == BuildingType.FORTRESS ?
                "images_ext/building/construct_castle_back.png" : "images_ext/building/construct_general_back.png";
    }

    public String getDescription() {
        return getDescText();
    }

    public Building getNextLevel() {
        // Null when this is the last loaded level; getNextLevelDesc depends on that null.
        return getById(id + 1);
    }

    public Building getPrevLevel() {
        return getById(id - 1);
    }

    public boolean canFollow(int buildingId) {
        // True for a first level placed where nothing stands (0), or when buildingId is the level
        // just below, e.g. 81203 follows 81202.
        return (level == 1 && buildingId == 0) || id == buildingId + 1;
    }

    public String getNextLevelDesc() {
        Building nextLevel = getById(id + 1);

        // At the last level there is no next record, so a max-level text replaces the description.
        return nextLevel == null ? TextManager.getText("ui", "building.maxLevel.desc") : nextLevel.getDescription();
    }

    @Override
    public ResearchRequirement getRequirement() {
        return requirement;
    }

    @Override
    public ResourceCost getCost() {
        return cost;
    }

    @Override
    public boolean isAvailableFor(City city) {
        // Depends only on the city's progress flag being clear, not on this building's type, cost
        // or requirement.
        return !city.progressFlags.isFlagged();
    }

    public boolean isUnique() {
        return type.isUnique();
    }

    public boolean hasWorkers() {
        return type.hasWorkers();
    }

    public int getLevel() {
        return  levelOf(id);
    }

    // the level is encoded in the last two digits of the id
    public static int levelOf(int id) {
        // For example 81205 gives level 5.
        return id % 100;
    }

    public int getBuildTime() {
        // A building without a cost takes no time.
        return cost == null ? 0 : cost.time;
    }
}
