package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.ModelBase;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ProgressFlags;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroState;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.common.model.lordskill.LordSkillCategory;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The player's city: its place on the map, resources, buildings, research, troops, hospital,
 * heroes, marches, item buffs, lord skills and the timed tasks that run in it.
 *
 * Resources accrue per hour from the production buildings and are brought up to date lazily
 * (tryUpdateResources); everything that changes a rate settles them first (applyEffectValue with
 * the rate's flag: 1 production, 2 construction, 4 study, 8 training, 16 treatment, 32 craft).
 */
public class City extends ModelBase {
    /** Speeds are percents: at 100 a task takes exactly its base time. */
    public static final int BASE_SPEED = 100;
    private static final int SECONDS_PER_HOUR = 3600;

    @JsonName("name")
    private String name;
    @JsonName("x")
    public int posX;
    @JsonName("y")
    public int posY;
    @JsonName("tile")
    public int tile;
    @JsonName("st")
    private int status;

    @JsonName("res")
    private Resources resources;
    @JsonName("r_tm")
    private int resUpdateTime;
    @JsonName("tax")
    private int tax;

    /** Slot id to building id. */
    @JsonName("bld")
    @JsonDictionary({Integer.class, Integer.class})
    private HashMap<Integer, Integer> buildings;
    /** Research tier (type id / 100) to level. */
    @JsonName("rsch")
    @JsonDictionary({Integer.class, Integer.class})
    private HashMap<Integer, Integer> researches;
    /** Troop id to count. */
    @JsonName("tr")
    @JsonDictionary({Integer.class, Integer.class})
    private HashMap<Integer, Integer> troops;
    /** Troop id to wounded count. */
    @JsonName("hsp")
    @JsonDictionary({Integer.class, Integer.class})
    private HashMap<Integer, Integer> hospitalization;
    @JsonName("hr")
    @JsonType(Hero.class)
    private ArrayList<Hero> heroes;
    /** Hero ids. */
    @JsonName("mn")
    @JsonType(Integer.class)
    private ArrayList<Integer> ministers;
    @JsonName("dh")
    @JsonType(Integer.class)
    private ArrayList<Integer> defenderHeroIds;
    @JsonName("mr")
    @JsonType(March.class)
    private ArrayList<March> marches;
    @JsonName("ib")
    @JsonType(TimedItemUse.class)
    private ArrayList<TimedItemUse> itemBuffs;
    /** Lord skill id to level. */
    @JsonName("ls")
    @JsonDictionary({Integer.class, Integer.class})
    private HashMap<Integer, Integer> lordSkills;
    @JsonName("ds")
    @JsonDictionary({Integer.class, DefenseSettings.class})
    private TreeMap<Integer, DefenseSettings> defenseStrategy;
    @JsonName("ev")
    private EvacuationSettings evacuationStrategy;
    @JsonName("rtu")
    private int reinforcedTroopUpkeep;

    @JsonName("cs")
    public ConstructionTask construction;
    @JsonName("sd")
    public ResearchTask study;
    @JsonName("trn")
    public TrainingTask training;
    @JsonName("wtr")
    public TrainingTask wallTraining;
    @JsonName("trt")
    public TreatmentTask treatment;
    @JsonName("crf")
    private CraftTask craft;
    @JsonName("pf")
    public ProgressFlags progressFlags;

    /**
     * A new city of the player, its resources counted from time.
     */
    public static City create(Player player, int time, String deviceId) {
        City city = new City();
        city.name = player.getName();
        city.resUpdateTime = time;
        city.bindWorld(player);
        return city;
    }

    /**
     * Makes the parts a loaded city lacks and ties every part to this city and the owner.
     */
    public void bindWorld(Player player) {
        setGameState(player);
        if (resources == null) resources = new Resources();
        if (buildings == null) buildings = new HashMap<>();
        if (researches == null) researches = new HashMap<>();
        if (troops == null) troops = new HashMap<>();
        if (hospitalization == null) hospitalization = new HashMap<>();
        if (heroes == null) heroes = new ArrayList<>();
        if (ministers == null) ministers = new ArrayList<>();
        if (defenderHeroIds == null) defenderHeroIds = new ArrayList<>();
        if (marches == null) marches = new ArrayList<>();
        if (itemBuffs == null) itemBuffs = new ArrayList<>();
        if (lordSkills == null) lordSkills = new HashMap<>();
        if (defenseStrategy == null) defenseStrategy = new TreeMap<>();
        if (evacuationStrategy == null) evacuationStrategy = new EvacuationSettings();
        if (construction == null) construction = new ConstructionTask();
        if (study == null) study = new ResearchTask();
        if (training == null) training = new TrainingTask();
        if (wallTraining == null) wallTraining = new TrainingTask();
        if (treatment == null) treatment = new TreatmentTask();
        if (craft == null) craft = new CraftTask();
        if (progressFlags == null) progressFlags = new ProgressFlags();

        evacuationStrategy.setCity(this);
        construction.setCity(this);
        study.setPlayer(this);
        training.setPlayer(this);
        wallTraining.setPlayer(this);
        treatment.setPlayer(this);
        craft.setCity(this);
        for (Hero hero : heroes) {
            hero.setTown(this);
        }
        for (March march : marches) {
            march.setMap(this);
        }
        for (TimedItemUse use : itemBuffs) {
            use.setCity(this);
        }
    }

    //region Owner and place
    public Player getOwner() {
        return gameState;
    }

    public Player getPlayer() {
        return gameState;
    }

    public int getCityId() {
        return CityInfo.idOf(gameState.ownerId());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        track(UserField.name);
    }

    public void setStatus(int status) {
        this.status = status;
    }
    //endregion

    //region Rates and timed updates
    /**
     * Brings up to date whatever a change of the flagged rates touches, so the time before the
     * change is counted at the old rate.
     */
    public void applyEffectValue(int flags) {
        if ((flags & 1) != 0) {
            tryUpdateResources(gameState.getSecond());
        }
        if ((flags & 2) != 0) {
            construction.updateProgress();
        }
        if ((flags & 4) != 0) {
            study.updateProgress();
        }
        if ((flags & 8) != 0) {
            training.updateProgress();
            wallTraining.updateProgress();
        }
        if ((flags & 16) != 0) {
            treatment.updateProgress();
        }
        if ((flags & 32) != 0) {
            craft.updateProgress();
        }
    }

    /**
     * Adds the running tasks, marches, item buffs and minister terms, which Player.advanceTime
     * runs in time order.
     */
    public void collectUpdates(ArrayList<Rankable> queue) {
        Rankable[] tasks = { construction, study, training, wallTraining, treatment, craft };
        for (Rankable task : tasks) {
            if (task.isActive()) {
                queue.add(task);
            }
        }
        queue.addAll(marches);
        for (TimedItemUse use : itemBuffs) {
            if (use.isActive() && use.getDueTime() != 0) {
                queue.add(use);
            }
        }
        for (Hero hero : getMinisters()) {
            queue.add(hero);
        }
    }

    private int getSpeed(int flag, HeroSkill skill) {
        int speed = BASE_SPEED + getSkillValue(skill);
        for (ResearchType type : ResearchType.values()) {
            if ((type.getFlags() & flag) != 0) {
                speed += getResearchEffect(type);
            }
        }
        return speed;
    }

    public int getConstructSpeed() {
        return getSpeed(2, HeroSkill.INCREASE_CONSTRUCT_SPEED);
    }

    public int getStudySpeed() {
        return getSpeed(4, HeroSkill.INCREASE_STUDY_SPEED);
    }

    public int getTrainSpeed() {
        return getSpeed(8, HeroSkill.INCREASE_TRAIN_SPEED);
    }

    public int getTreatmentSpeed() {
        return getSpeed(16, HeroSkill.INCREASE_TREATMENT_SPEED);
    }

    public int getCraftSpeed() {
        return getSpeed(32, HeroSkill.INCREASE_CRAFT_SPEED);
    }
    //endregion

    //region Resources
    public Resources getResources() {
        return resources;
    }

    public int getGold() {
        return resources.gold;
    }

    public int getFood() {
        return resources.food;
    }

    public int getWood() {
        return resources.wood;
    }

    public int getStone() {
        return resources.stone;
    }

    public int getOre() {
        return resources.ore;
    }

    /** Free population, which training and hiring draw on. */
    public int getPopulation() {
        return resources.population;
    }

    public int getTax() {
        return tax;
    }

    public void setTaxRate(int taxRate) {
        applyEffectValue(1);
        tax = taxRate;
        track(UserField.tax);
    }

    /** Gold per hour that the population pays at the given tax percent. */
    public int getGoldProduction(int taxRate) {
        return CommonUtils.multiplyDivide(resources.population, taxRate, 100);
    }

    /** Population that the buildings employ. */
    public int getCachedHire() {
        int hire = 0;
        for (Integer id : buildings.values()) {
            hire += Building.getById(id).hire;
        }
        return hire;
    }

    private static BuildingType producerOf(String resource) {
        switch (resource) {
            case "food": return BuildingType.FARM;
            case "wood": return BuildingType.LUMBER_MILL;
            case "stone": return BuildingType.QUARRY;
            case "ore": return BuildingType.MINE;
            default: return BuildingType.HOUSE;
        }
    }

    private int sumOverType(BuildingType type, boolean storage) {
        int sum = 0;
        for (Integer id : buildings.values()) {
            Building building = Building.getById(id);
            if (building.type == type) {
                sum += storage ? building.storage : building.effectValue1;
            }
        }
        return sum;
    }

    /**
     * Hourly production: the production buildings (houses for population, tax for gold), raised
     * by research, minister skills and production items, less the food the troops eat.
     */
    public ResourceBonuses calcProduction() {
        ResourceBonuses bonuses = new ResourceBonuses();
        Resources base = bonuses.base;
        base.food = sumOverType(BuildingType.FARM, false);
        base.wood = sumOverType(BuildingType.LUMBER_MILL, false);
        base.stone = sumOverType(BuildingType.QUARRY, false);
        base.ore = sumOverType(BuildingType.MINE, false);
        base.population = sumOverType(BuildingType.HOUSE, false);
        base.gold = getGoldProduction(tax);

        bonuses.applyPercents(bonuses.techBonus, getResearchEffect(ResearchType.FERTILIZER), getResearchEffect(ResearchType.LOGGING),
                getResearchEffect(ResearchType.MASONRY), getResearchEffect(ResearchType.SMELTING), 0);
        bonuses.applyPercents(bonuses.heroBonus, getSkillValue(HeroSkill.PRODUCTION_FOOD), getSkillValue(HeroSkill.PRODUCTION_WOOD),
                getSkillValue(HeroSkill.PRODUCTION_STONE), getSkillValue(HeroSkill.PRODUCTION_ORE), getSkillValue(HeroSkill.PRODUCTION_GOLD));
        bonuses.heroBonus.food += getSkillValue(HeroSkill.PRODUCTION_FOOD_ABS);
        bonuses.heroBonus.wood += getSkillValue(HeroSkill.PRODUCTION_WOOD_ABS);
        bonuses.heroBonus.stone += getSkillValue(HeroSkill.PRODUCTION_STONE_ABS);
        bonuses.heroBonus.ore += getSkillValue(HeroSkill.PRODUCTION_ORE_ABS);
        bonuses.heroBonus.gold += getSkillValue(HeroSkill.PRODUCTION_GOLD_ABS);
        bonuses.heroBonus.population = CommonUtils.multiplyDivide(base.population, getSkillValue(HeroSkill.PRODUCTION_POPULATION), 100);
        bonuses.applyPercents(bonuses.itemBonus, getItemEffect(ItemEffect.PRODUCTION_FOOD), getItemEffect(ItemEffect.PRODUCTION_WOOD),
                getItemEffect(ItemEffect.PRODUCTION_STONE), getItemEffect(ItemEffect.PRODUCTION_ORE), getItemEffect(ItemEffect.PRODUCTION_GOLD));
        bonuses.sumBonuses();

        int upkeep = reinforcedTroopUpkeep;
        for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
            upkeep += Troop.byId(entry.getKey()).upkeep * entry.getValue();
        }
        bonuses.total.food -= CommonUtils.multiplyDivide(upkeep, 100 - getSkillValue(HeroSkill.REDUCE_FOOD_CONSUMPTION), 100);
        return bonuses;
    }

    public Resources getResourceRates() {
        return calcProduction().total;
    }

    /**
     * The most that production fills each resource to: the storage of its production buildings,
     * for population that of the houses raised by the MAX_POPULATION skill. Gold has no cap.
     */
    public Resources getResourceCap() {
        Resources cap = new Resources();
        cap.food = sumOverType(BuildingType.FARM, true);
        cap.wood = sumOverType(BuildingType.LUMBER_MILL, true);
        cap.stone = sumOverType(BuildingType.QUARRY, true);
        cap.ore = sumOverType(BuildingType.MINE, true);
        cap.population = getPopulationCap();
        cap.gold = Integer.MAX_VALUE;
        return cap;
    }

    public int getPopulationCap() {
        return sumOverType(BuildingType.HOUSE, true) + getSkillValue(HeroSkill.MAX_POPULATION);
    }

    /**
     * Production only fills up to the cap and never takes away what lies above it; the food that
     * troops eat can take food down to 0. The gain is counted against the clock, so settling
     * often loses no fractions.
     */
    private static int accrue(int amount, int rate, int from, int to, int cap) {
        long gain = Math.floorDiv((long) rate * to, (long) SECONDS_PER_HOUR)
                - Math.floorDiv((long) rate * from, (long) SECONDS_PER_HOUR);
        if (gain >= 0) {
            return amount >= cap ? amount : (int) Math.min(cap, amount + gain);
        }
        return (int) Math.max(0, amount + gain);
    }

    /**
     * The resources as they will be at time, without changing the city. A time before the last
     * update gives the stored amounts.
     */
    public Resources getResourcesAt(int time) {
        Resources result = new Resources();
        result.add(resources);
        int seconds = time - resUpdateTime;
        if (seconds > 0) {
            Resources rate = getResourceRates();
            Resources cap = getResourceCap();
            result.gold = accrue(result.gold, rate.gold, resUpdateTime, time, cap.gold);
            result.food = accrue(result.food, rate.food, resUpdateTime, time, cap.food);
            result.wood = accrue(result.wood, rate.wood, resUpdateTime, time, cap.wood);
            result.stone = accrue(result.stone, rate.stone, resUpdateTime, time, cap.stone);
            result.ore = accrue(result.ore, rate.ore, resUpdateTime, time, cap.ore);
            result.population = accrue(result.population, rate.population, resUpdateTime, time, cap.population);
        }
        return result;
    }

    /**
     * Stores the resources accrued up to time. Fails, changing nothing, for a time before the
     * last update.
     */
    public boolean tryUpdateResources(int time) {
        if (time < resUpdateTime) {
            return false;
        }
        Resources now = getResourcesAt(time);
        resources.gold = now.gold;
        resources.food = now.food;
        resources.wood = now.wood;
        resources.stone = now.stone;
        resources.ore = now.ore;
        resources.population = now.population;
        resources.trackAll(UserField.gold, UserField.food, UserField.wood, UserField.stone, UserField.ore, UserField.population);
        setResourceUpdateTime(time);
        return true;
    }

    /**
     * Takes the resources reported for time in place of the stored ones. Fails, changing nothing,
     * for a time before the last update.
     */
    public boolean applyResources(int time, Resources reported) {
        if (time < resUpdateTime) {
            return false;
        }
        resources.gold = reported.gold;
        resources.food = reported.food;
        resources.wood = reported.wood;
        resources.stone = reported.stone;
        resources.ore = reported.ore;
        resources.population = reported.population;
        resources.trackAll(UserField.gold, UserField.food, UserField.wood, UserField.stone, UserField.ore, UserField.population);
        setResourceUpdateTime(time);
        return true;
    }

    public void setResourceUpdateTime(int time) {
        resUpdateTime = time;
        track(UserField.resUpdateTime);
    }

    private void settle() {
        tryUpdateResources(gameState.getSecond());
    }

    public boolean canAfford(ResourceCost cost) {
        Resources now = getResourcesAt(gameState.getSecond());
        return now.gold >= cost.gold && now.food >= cost.food && now.wood >= cost.wood
                && now.stone >= cost.stone && now.ore >= cost.ore && now.population >= cost.population;
    }

    public boolean canAfford(Resources cost) {
        Resources now = getResourcesAt(gameState.getSecond());
        return now.gold >= cost.gold && now.food >= cost.food && now.wood >= cost.wood
                && now.stone >= cost.stone && now.ore >= cost.ore && now.population >= cost.population;
    }

    /**
     * How many times the cost, reduced by percent, the city can pay now.
     */
    public int getAffordableCount(ResourceCost cost, int percent) {
        Resources now = getResourcesAt(gameState.getSecond());
        int count = Integer.MAX_VALUE;
        int[][] pairs = { { now.gold, cost.gold }, { now.food, cost.food }, { now.wood, cost.wood },
                { now.stone, cost.stone }, { now.ore, cost.ore } };
        for (int[] pair : pairs) {
            int unit = CommonUtils.multiplyDivideCeil(pair[1], 100 - percent, 100);
            if (unit > 0) {
                count = Math.min(count, pair[0] / unit);
            }
        }
        if (cost.population > 0) {
            count = Math.min(count, now.population / cost.population);
        }
        return count;
    }

    /**
     * Takes the cost (population included) from the resources accrued up to now.
     */
    public void spend(ResourceCost cost) {
        spendScaled(cost, 1, 0);
    }

    /**
     * Takes level times the cost, reduced by percent (population is not reduced).
     */
    public void spendScaled(ResourceCost cost, int level, int percent) {
        settle();
        resources.deductCost(cost, level, percent);
    }

    /**
     * Gives back a cost taken by spend, e.g. when a task is cancelled.
     */
    public void refund(ResourceCost cost) {
        releaseCraft(cost, 1, 0);
    }

    /**
     * Gives back what spendScaled took for the same level and percent.
     */
    public void releaseCraft(ResourceCost cost, int level, int percent) {
        settle();
        Resources back = new Resources();
        back.gold = CommonUtils.multiplyDivideCeil(cost.gold, (100 - percent) * level, 100);
        back.food = CommonUtils.multiplyDivideCeil(cost.food, (100 - percent) * level, 100);
        back.wood = CommonUtils.multiplyDivideCeil(cost.wood, (100 - percent) * level, 100);
        back.stone = CommonUtils.multiplyDivideCeil(cost.stone, (100 - percent) * level, 100);
        back.ore = CommonUtils.multiplyDivideCeil(cost.ore, (100 - percent) * level, 100);
        back.population = cost.population * level;
        resources.add(back);
    }

    /**
     * Adds gains (rewards, items, marches coming home); they are not held to the caps.
     */
    public void addResourcesGain(Resources gain) {
        settle();
        resources.add(gain);
    }

    public void removeResources(Resources loss) {
        settle();
        resources.subtract(loss);
    }
    //endregion

    //region Buildings
    public HashMap<Integer, Integer> getBuildingIds() {
        return buildings;
    }

    public Building getBuilding(int slotId) {
        Integer id = buildings.get(slotId);
        return id == null ? null : Building.getById(id);
    }

    public int getBuildingId(int slotId) {
        return CommonUtils.unboxInt(buildings.get(slotId));
    }

    /**
     * The slot of the first building of the type, 0 if there is none.
     */
    public int getBuildingId(BuildingType type) {
        for (Map.Entry<Integer, Integer> entry : buildings.entrySet()) {
            if (type.isSameGroup(entry.getValue())) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * The highest level among the buildings of the type, 0 if there is none.
     */
    public int getBuildingLevel(BuildingType type) {
        int level = 0;
        for (Integer id : buildings.values()) {
            if (type.isSameGroup(id)) {
                level = Math.max(level, Building.levelOf(id));
            }
        }
        return level;
    }

    public int getBuildingCount(BuildingType type) {
        int count = 0;
        for (Integer id : buildings.values()) {
            if (type.isSameGroup(id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Puts the building in the slot and gives its xp; the rates it changes are settled first.
     */
    public void addBuilding(int slotId, Building building) {
        applyEffectValue(building.type.getSlotBonus());
        buildings.put(slotId, building.id);
        trackValue(UserField.buildings, slotId);
        gameState.addXp(building.xp);
    }

    public void removeBuilding(int slotId) {
        Building building = getBuilding(slotId);
        if (building != null) {
            applyEffectValue(building.type.getSlotBonus());
            buildings.remove(slotId);
            removeValue(UserField.buildings, slotId);
        }
    }

    public boolean hasEmbassy() {
        return getBuildingLevel(BuildingType.EMBASSY) > 0;
    }
    //endregion

    //region Research and requirements
    public int getResearchLevel(ResearchType type) {
        return CommonUtils.unboxInt(researches.get(type.getTier()));
    }

    /**
     * The research's effect value at the city's level, 0 while not researched.
     */
    public int getResearchEffect(ResearchType type) {
        int level = getResearchLevel(type);
        return level == 0 ? 0 : Research.getByTypeAndLevel(type, level).effectValue;
    }

    /**
     * Records the research's level for its type; the rates it changes are settled first.
     */
    public void addResearch(Research research) {
        applyEffectValue(research.getType().getFlags());
        researches.put(research.getTier(), research.getLevelInType());
        trackValue(UserField.researches, research.getTier());
    }

    /**
     * Met when the owner's level, every listed research and every listed building (by type and
     * level) are reached. A null requirement is always met.
     */
    public boolean meetsRequirement(ResearchRequirement requirement) {
        if (requirement == null) {
            return true;
        }
        if (requirement.level > gameState.getDisplayLevel()) {
            return false;
        }
        if (requirement.research != null) {
            for (Integer id : requirement.research) {
                Research research = Research.getById(id);
                if (getResearchLevel(research.getType()) < research.level) {
                    return false;
                }
            }
        }
        if (requirement.building != null) {
            for (Integer id : requirement.building) {
                Building building = Building.getById(id);
                if (getBuildingLevel(building.getType()) < building.getLevel()) {
                    return false;
                }
            }
        }
        return true;
    }
    //endregion

    //region Troops, might, hospital
    public HashMap<Integer, Integer> getTroopMap() {
        return troops;
    }

    public int getTroopCount(int troopId) {
        return CommonUtils.unboxInt(troops.get(troopId));
    }

    public void addTroops(int troopId, int count) {
        CommonUtils.addToCount(troops, troopId, count);
        trackValue(UserField.troops, troopId);
    }

    /**
     * Takes the counts away; a troop whose count reaches 0 is removed.
     */
    public void removeTroops(HashMap<Integer, Integer> counts) {
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            CommonUtils.addToCount(troops, entry.getKey(), -entry.getValue());
        }
        CommonUtils.removeBelow(troops, 1, this, UserField.troops);
        track(UserField.troops);
    }

    public void removeTroops(int troopId, int count) {
        HashMap<Integer, Integer> counts = new HashMap<>();
        counts.put(troopId, count);
        removeTroops(counts);
    }

    /** Number of wall units (traps and the like) in the city. */
    public int getDefensiveUnitCount() {
        int count = 0;
        for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
            if (Troop.byId(entry.getKey()).isWall()) {
                count += entry.getValue();
            }
        }
        return count;
    }

    public int getTroopMight() {
        int might = 0;
        for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
            might += Troop.byId(entry.getKey()).might * entry.getValue();
        }
        return might;
    }

    public int getMight() {
        return getTroopMight();
    }

    public int getReinforcedTroopUpkeep() {
        return reinforcedTroopUpkeep;
    }

    public HashMap<Integer, Integer> getHospitalized() {
        return hospitalization;
    }

    public int getHospitalizedCount(int troopId) {
        return CommonUtils.unboxInt(hospitalization.get(troopId));
    }

    public void addHospitalized(HashMap<Integer, Integer> wounded) {
        for (Map.Entry<Integer, Integer> entry : wounded.entrySet()) {
            moveToHospital(entry.getKey(), entry.getValue());
        }
    }

    /** Puts wounded troops into the hospital (also those whose treatment is cancelled). */
    public void moveToHospital(int troopId, int count) {
        CommonUtils.addToCount(hospitalization, troopId, count);
        trackValue(UserField.hospitalization, troopId);
    }

    /** Takes wounded troops out of the hospital, for treatment or discharge. */
    public void removeHospitalized(int troopId, int count) {
        CommonUtils.addToCount(hospitalization, troopId, -count);
        CommonUtils.removeBelow(hospitalization, 1, this, UserField.hospitalization);
        trackValue(UserField.hospitalization, troopId);
    }
    //endregion

    //region Heroes, ministers, defenders
    public ArrayList<Hero> getHeroes() {
        return heroes;
    }

    public Hero getHero(int heroId) {
        for (Hero hero : heroes) {
            if (hero.getId() == heroId) {
                return hero;
            }
        }
        return null;
    }

    public void addHero(Hero hero) {
        hero.setTown(this);
        heroes.add(hero);
        track(UserField.heroes);
    }

    public void removeHero(Hero hero) {
        if (hero.isMinister()) {
            releaseMinister(hero);
        }
        heroes.remove(hero);
        defenderHeroIds.remove(Integer.valueOf(hero.getId()));
        trackPair(UserField.heroes, UserField.defenderHeroIds);
    }

    /**
     * Upgrades the leader with the heroes: each one costs the leader's upgrade gold at its level
     * then, gives the leader its exp and leaves the city.
     */
    public void setSquad(Hero leader, Set<Hero> consumed) {
        Resources cost = new Resources();
        for (Hero hero : consumed) {
            cost.gold += leader.getUpgradeCost();
            leader.addExp(hero.getExpGainFrom(leader));
            removeHero(hero);
        }
        removeResources(cost);
    }

    public int getHeroCount() {
        return heroes.size();
    }

    public int getHeroCapacity() {
        return CityStats.getKnightHallEffect1(this);
    }

    public boolean isHeroListFull() {
        return getHeroCount() >= getHeroCapacity();
    }

    public ArrayList<Hero> getMinisters() {
        ArrayList<Hero> result = new ArrayList<>();
        for (Integer id : ministers) {
            Hero hero = getHero(id);
            if (hero != null) {
                result.add(hero);
            }
        }
        return result;
    }

    /** The minister in the slot, null for a slot without one. */
    public Hero getHeroAt(int slot) {
        ArrayList<Hero> ministers = getMinisters();
        return slot < ministers.size() ? ministers.get(slot) : null;
    }

    public ArrayList<Hero> getMinisterRemaining() {
        return getMinisters();
    }

    public int getMinisterCount() {
        return ministers.size();
    }

    public boolean isMinisterSlotsFull() {
        return getMinisterCount() >= CityStats.getKnightHallEffect2(this);
    }

    /**
     * Appoints the hero for a term from now; its town skill counts from now on.
     */
    public void assignMinister(Hero hero) {
        applyEffectValue(hero.getData().buff.getValue());
        hero.setMinisterTime(gameState.getSecond());
        ministers.add(hero.getId());
        track(UserField.ministers);
    }

    public void releaseMinister(Hero hero) {
        applyEffectValue(hero.getData().buff.getValue());
        hero.clearMinister();
        ministers.remove(Integer.valueOf(hero.getId()));
        track(UserField.ministers);
    }

    /**
     * The sum of the ministers' town skills of the kind, their equipment's town buffs and the
     * lord skills that raise it.
     */
    public int getSkillValue(HeroSkill skill) {
        int value = 0;
        for (Hero hero : getMinisters()) {
            if (hero.getData().buff == skill) {
                value += hero.getBuffValue();
            }
            value += hero.getTownBuffFor(skill);
        }
        for (Map.Entry<Integer, Integer> entry : lordSkills.entrySet()) {
            LordSkill lordSkill = LordSkill.findById(entry.getKey());
            if (lordSkill.getTownSkill() == skill) {
                value += lordSkill.getSkillValue() * entry.getValue();
            }
        }
        return value;
    }

    /** The battle buff that the lord skills give the city's troops. */
    public int getBuff(BattleBuff buff) {
        int value = 0;
        for (Map.Entry<Integer, Integer> entry : lordSkills.entrySet()) {
            LordSkill lordSkill = LordSkill.findById(entry.getKey());
            if (lordSkill.getBattleSkill() == buff) {
                value += lordSkill.getSkillValue() * entry.getValue();
            }
        }
        return value;
    }

    public ArrayList<Integer> getDefenderHeroIds() {
        return defenderHeroIds;
    }

    public void setDefenderHeroIds(ArrayList<Integer> ids) {
        defenderHeroIds = ids;
        track(UserField.defenderHeroIds);
    }

    public ArrayList<Hero> getDefenseHeroes() {
        ArrayList<Hero> result = new ArrayList<>();
        for (Integer id : defenderHeroIds) {
            result.add(getHero(id));
        }
        return result;
    }

    /** The first defending hero, null if none is set. */
    public Hero getDefender() {
        return defenderHeroIds.isEmpty() ? null : getHero(defenderHeroIds.get(0));
    }
    //endregion

    //region Marches
    public ArrayList<March> getMarches() {
        return marches;
    }

    public March getMarch(long marchId) {
        for (March march : marches) {
            if (march.getId() == marchId) {
                return march;
            }
        }
        return null;
    }

    public void addMarch(March march) {
        removeMarch(march.getId()); // a newer state of a march the city has takes its place
        march.setMap(this);
        marches.add(march);
        track(UserField.marches);
    }

    /**
     * The army sets out: its troops and what it carries leave the city and its hero marches.
     */
    public void addArmy(Army army) {
        if (army.troops != null) {
            removeTroops(army.troops);
        }
        if (army.resources != null) {
            removeResources(army.resources);
        }
        if (army.hero != null) {
            getHero(army.hero.getId()).setState(HeroState.MARCHING);
        }
    }

    public void removeMarch(long marchId) {
        March march = getMarch(marchId);
        if (march != null) {
            marches.remove(march);
            track(UserField.marches);
        }
    }

    /**
     * The march comes home: it leaves the city's marches, its troops rejoin the city, its hero is
     * idle again and what it carries is added; false if the city has no such march.
     */
    public boolean returnMarch(March march) {
        March old = getMarch(march.getId());
        if (old == null) {
            return false;
        }
        marches.remove(old);
        track(UserField.marches);
        Army army = march.getArmy();
        if (army.troops != null) {
            for (Map.Entry<Integer, Integer> entry : army.troops.entrySet()) {
                addTroops(entry.getKey(), entry.getValue());
            }
        }
        if (army.hero != null && getHero(army.hero.getId()) != null) {
            getHero(army.hero.getId()).setState(HeroState.IDLE);
        }
        if (army.resources != null) {
            addResourcesGain(army.resources);
        }
        return true;
    }

    public ArrayList<March> getStationedMarches() {
        ArrayList<March> result = new ArrayList<>();
        for (March march : marches) {
            if (march.getState() == MarchType.STATIONED) {
                result.add(march);
            }
        }
        return result;
    }

    public int getMarchCount() {
        return marches.size();
    }

    public int getMaxMarches() {
        return CityStats.getMusterCapacity(this);
    }

    public boolean hasMarches() {
        return !marches.isEmpty();
    }

    public boolean isMarchSlotsFull() {
        return getMarchCount() >= getMaxMarches();
    }

    /**
     * Seconds to cover the distance at the pace of the slowest troop (the hero's own speed when
     * it marches alone), made faster by the march speed skills.
     */
    public int calcTravelTime(Hero hero, HashMap<Integer, Integer> troopCounts, double distance, MarchType type, TileType target) {
        int speed = Integer.MAX_VALUE;
        if (troopCounts != null) {
            for (Map.Entry<Integer, Integer> entry : troopCounts.entrySet()) {
                if (entry.getValue() > 0) {
                    speed = Math.min(speed, Troop.byId(entry.getKey()).speed);
                }
            }
        }
        if (speed == Integer.MAX_VALUE) {
            speed = hero == null ? 1 : hero.getData().speed;
        }
        boolean pve = target == TileType.MONSTER || target == TileType.NORTHLING;
        int boost = getSkillValue(HeroSkill.INCREASE_MARCH_SPEED)
                + getSkillValue(pve ? HeroSkill.INCREASE_PVE_MARCH_SPEED : HeroSkill.INCREASE_PVP_MARCH_SPEED)
                + getItemEffect(ItemEffect.SPEEDUP_MARCH);
        return (int) Math.ceil(distance * SECONDS_PER_HOUR * 100 / ((long) Math.max(1, speed) * (100 + boost)));
    }
    //endregion

    //region Craft
    public CraftTask getCraft() {
        return craft;
    }
    //endregion

    //region Item buffs and protection
    /** Uses the item on the city. */
    public void applyItem(Item item) {
        item.useOn(this);
    }

    /**
     * Starts the item's timed effect, replacing a running one of the same effect.
     */
    public void addTimedItem(Item item) {
        applyEffectValue(item.getEffect().getEffectValue());
        TimedItemUse old = getActiveEffect(item.getEffect());
        if (old != null) {
            itemBuffs.remove(old);
        }
        itemBuffs.add(new TimedItemUse(this, item));
        track(UserField.itemBuffs);
    }

    /**
     * Adds a timed use as received, keeping its end time, replacing a running one of the same effect.
     */
    public void addTimedItem(TimedItemUse use) {
        applyEffectValue(use.getItemEffect().getEffectValue());
        TimedItemUse old = getActiveEffect(use.getItemEffect());
        if (old != null) {
            itemBuffs.remove(old);
        }
        itemBuffs.add(use);
        track(UserField.itemBuffs);
    }

    public void removeBuff(ItemEffect effect) {
        TimedItemUse use = getActiveEffect(effect);
        if (use != null) {
            applyEffectValue(effect.getEffectValue());
            itemBuffs.remove(use);
            track(UserField.itemBuffs);
        }
    }

    /** The running use of the effect, null if none runs. */
    public TimedItemUse getActiveEffect(ItemEffect effect) {
        for (TimedItemUse use : itemBuffs) {
            if (use.getItemEffect() == effect && use.isRunning()) {
                return use;
            }
        }
        return null;
    }

    public boolean hasEffect(ItemEffect effect) {
        return getActiveEffect(effect) != null;
    }

    /** The running item's value for the effect, 0 if none runs. */
    public int getItemEffect(ItemEffect effect) {
        TimedItemUse use = getActiveEffect(effect);
        return use == null ? 0 : use.getItemValue();
    }

    public int getEffectEndTime(ItemEffect effect) {
        TimedItemUse use = getActiveEffect(effect);
        return use == null ? 0 : use.getDueTime();
    }

    public boolean isProtected() {
        return hasEffect(ItemEffect.PROTECT_CITY);
    }
    //endregion

    //region Lord skills
    public int getLordSkillLevel(int lordSkillId) {
        return CommonUtils.unboxInt(lordSkills.get(lordSkillId));
    }

    /** Points spent on lord skills of the category. */
    public int getResearchLevel(LordSkillCategory category) {
        int points = 0;
        for (Map.Entry<Integer, Integer> entry : lordSkills.entrySet()) {
            if (LordSkill.findById(entry.getKey()).getCategory() == category) {
                points += entry.getValue();
            }
        }
        return points;
    }

    /** One point per owner level, less those spent. */
    public int getAvailableSkillPoints() {
        return gameState.getDisplayLevel() - CommonUtils.sumValues(lordSkills);
    }

    /** Raises the skill by one point. */
    public void setLordSkill(LordSkill skill) {
        applyEffectValue(skill.getTownSkill() == null ? 0 : skill.getTownSkill().getValue());
        CommonUtils.addToCount(lordSkills, skill.getId(), 1);
        trackValue(UserField.lordSkills, skill.getId());
    }

    public void clearLordSkill() {
        applyEffectValue(0xffff);
        lordSkills.clear();
        track(UserField.lordSkills);
    }
    //endregion

    //region Defense and evacuation
    public TreeMap<Integer, DefenseSettings> getDefenseSettings() {
        return defenseStrategy;
    }

    /** The settings for defending troops of the type, null while none are set. */
    public DefenseSettings getStrategy(TroopType type) {
        return defenseStrategy.get(type.index());
    }

    public void setStrategy(TroopType type, DefenseSettings settings) {
        defenseStrategy.put(type.index(), settings);
        trackValue(UserField.defenseStrategy, type.index());
    }

    public EvacuationSettings getEvacuationStrategy() {
        return evacuationStrategy;
    }
    //endregion
}
