/*
 * Holds one owned hero's progress: type, experience, level, state, march and minister timers, and
 * equipped items. Its game numbers come from the static HeroData tables reached through typeId.
 * Changes to persisted fields are followed by track, trackPair or trackValue calls. Stat bonuses
 * are summed once into a cache, and that cache is dropped whenever level or equipment changes.
 * Clock checks read the owning town's player second, so methods such as getUpgradeCost,
 * getMarchCooldown and update need setTown first. Minister expiry is exposed to Rankable through
 * getDueTime, getScore and update.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Hero extends TrackedObject implements Rankable {
	/**
	 * Length of a minister term added in setMinisterTime, and the divisor that turns the remaining
	 * time into a day fraction in getScore.
	 */
	public static final int SECONDS_PER_DAY = 24 * 3600;
	public static final int MARCH_COOLDOWN_PER_RANK = 300;
	@JsonName(name = "id")
	private int id;
	@JsonName(name = "mid")
	private int typeId;
	@JsonName(name = "exp")
	private int exp;
	@JsonName(name = "lv")
	private int level;
	/**
	 * Persisted HeroState ordinal; state is the decoded view, and setState keeps the two in step.
	 */
	@JsonName(name = "sta")
	private int stateId;
	@JsonView
	private HeroState state;
	@JsonView
	private City town;
	/**
	 * Player-clock second from which the hero may march again; isRecovered and isRecharging
	 * compare against it.
	 */
	@JsonName(name = "mc")
	private int nextMarchTime;
	/**
	 * Keyed by slot index, so a slot holds one item at a time; stays null until the first
	 * addEquipment.
	 */
	@JsonDictionary(types = {Integer.class, Equipment.class})
	@JsonName(name = "eq")
	private TreeMap<Integer, Equipment> equipments;
	/**
	 * Cache of summed bonuses per BattleBuff, built on demand by getStatBonus; setting it to null
	 * forces a rebuild.
	 */
	@JsonView
	private HashMap<BattleBuff, Integer> statBonuses;
	/**
	 * Set only while statBonuses is being rebuilt, from the rank value of an ADDITIONAL_TOWN_BUFF
	 * equipment mod.
	 */
	@JsonView
	private int townBuffValue;

	public Hero() {
	}

	public Hero(int id, int typeId) {
		this.id = id;
		this.typeId = typeId;
		// Starting level comes from the type's data, so typeId must already resolve through the
		// registry.
		this.level = getData().level;
		this.exp = 0;
		this.stateId = 0;
		this.ministerEndTime = 0;
	}

	/**
	 * Sets only type and level; id, exp and state stay 0 and no equipment is attached.
	 */
	public static Hero create(int typeId, int level) {
		Hero hero = new Hero();
		hero.typeId = typeId;
		hero.level = level;
		return hero;
	}

	public static Hero createWithEquipments(int typeId, int level, TreeMap<Integer, Equipment> equipments) {
		Hero hero = new Hero();
		hero.typeId = typeId;
		hero.level = level;
		// Exp equals the previous level's threshold, so the hero starts with zero progress inside
		// the given level.
		hero.exp = HeroData.getHeroXp(hero.getRank(), level-1);
		// The caller's map is stored as the same reference.
		hero.equipments = equipments;
		return hero;
	}

	@Override
	public Object clone() {
		return copy();
	}

	public final Hero copy() {
		Hero copy = null;
		try {
			copy = (Hero) super.clone();
		} catch (CloneNotSupportedException e) {
			// cloning unsupported: null is returned
		}
		return copy;
	}

	public Hero createFromType() {
		Hero hero = new Hero();
		hero.id = getRank();
		hero.typeId = getData().maxRank;
		hero.level = this.level;
		hero.exp = getData().type.ordinal();
		return hero;
	}

	/**
	 * Produces a fresh hero of the same type and level, without the id, exp or equipment of this
	 * one.
	 */
	public Hero copyAtSameLevel() {
		return Hero.create(typeId, level);
	}

	public City getTown() {
		return town;
	}

	public void setTown(City town) {
		this.town = town;
	}

	public int getId() {
		return id;
	}

	@JsonView
	private HeroData data;

	public HeroData getData() {
		// Resolved from typeId on first use and cached after that.
		return data == null ? data = HeroData.findById(typeId) : data;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getRank() {
		return getData().rank;
	}

	public int getLevel() {
		return level;
	}

	public int getMaxLevel() {
		return getData().maxLevel;
	}

	public int getExp() {
		return exp;
	}

	public static int computeBoost(HeroData data, int level) {
		int base = HeroData.getBaseBoost(data.rank, level);
		// Supply heroes get double the table boost, so a base of 40 becomes 80.
		return data.type == TroopType.SUPPLY ? base * 2 : base;
	}

	public BattleBuff getApIncreaseType() {
		// Supply heroes map their attack slot to load amount; any type not listed yields null.
		switch (getData().type) {
			case SUPPLY:
				return BattleBuff.INCREASE_LOAD_AMOUNT;
			case MELEE:
				return BattleBuff.INCREASE_MELEE_AP;
			case RANGED:
				return BattleBuff.INCREASE_RANGED_AP;
			case RIDER:
				return BattleBuff.INCREASE_CAVALRY_AP;
			case SIEGE:
				return BattleBuff.INCREASE_SIEGE_AP;
		}
		return null;
	}

	public BattleBuff getHpIncreaseType() {
		// Supply heroes map their health slot to mining amount.
		switch (getData().type) {
			case SUPPLY:
				return BattleBuff.INCREASE_MINING_AMOUNT;
			case MELEE:
				return BattleBuff.INCREASE_MELEE_HP;
			case RANGED:
				return BattleBuff.INCREASE_RANGED_HP;
			case RIDER:
				return BattleBuff.INCREASE_CAVALRY_HP;
			case SIEGE:
				return BattleBuff.INCREASE_SIEGE_HP;
		}
		return null;
	}

	public int getBoost() {
		return computeBoost(getData(), level);
	}

	public String getBuffName() {
		return getData().getBuffName();
	}

	public String getBuffValueText() {
		return getData().getBuffValueText(level);
	}

	public String getBuffIconPath() {
		return getData().getBuffIconPath();
	}

	public String getSkillName() {
		return getData().getSkillName();
	}

	public String getSkillValueText() {
		return getData().getSkillValueText(level);
	}

	public String getSkillIconPath() {
		return getData().getSkillIconPath();
	}

	public int getSalary() {
		return getData().salary;
	}

	/**
	 * All bonuses are summed into the cache on the first call, and each later call is a single
	 * lookup; the sources are the type boost for AP and HP, the skill, and every equipment
	 * modifier.
	 */
	public int getStatBonus(BattleBuff buff) {
		// Returns before the cache is built, so a null query never triggers a rebuild.
		if (buff == null)
			return 0;
		if (statBonuses == null) {
			statBonuses = new HashMap<>();
			CommonUtils.addToCount(statBonuses, getApIncreaseType(), getApStat());
			CommonUtils.addToCount(statBonuses, getHpIncreaseType(), getHpStat());

			// The skill value is stored at ten times the data value, the same scale
			// getSkillValueText shows.
			CommonUtils.addToCount(statBonuses, getData().skill, getSkillValue() * 10);
			if (equipments != null)
				for (Equipment e : equipments.values()) {
					for (Map.Entry<Integer, Integer> mod : e.getModifiers().entrySet()) {
						EquipmentMod equipmentMod = EquipmentMod.getById(mod.getKey());
						// PLUNDER_SPECIFIC_RESOURCE values are not summed: only the first one
						// reaches the map, and later ones are skipped.
						if (equipmentMod.getBuff() != BattleBuff.PLUNDER_SPECIFIC_RESOURCE || !statBonuses.containsKey(BattleBuff.PLUNDER_SPECIFIC_RESOURCE))
							CommonUtils.addToCount(statBonuses, equipmentMod.getBuff(), mod.getValue());
						// Each such mod overwrites townBuffValue, so with several of them the last
						// in slot order wins.
						if (equipmentMod.getBuff() == BattleBuff.ADDITIONAL_TOWN_BUFF) {
							EquipmentTownBuff equipmentTownBuff = EquipmentTownBuff.findById(mod.getValue());
							if (equipmentTownBuff != null)
								townBuffValue = equipmentTownBuff.getRankValue(e.getLevel());
						}
					}
				}
		}
		return CommonUtils.unboxInt(statBonuses.get(buff));
	}

	/**
	 * Uses the summed ADDITIONAL_TOWN_BUFF bonus as a town-buff id and returns that buff's own
	 * value, or 0 when the id is 0 or unknown.
	 */
	public int getTownBuffValue() {
		int buffId = getStatBonus(BattleBuff.ADDITIONAL_TOWN_BUFF);
		int result = 0;
		if (buffId != 0) {
			EquipmentTownBuff equipmentTownBuff = EquipmentTownBuff.findById(buffId);
			if (equipmentTownBuff != null)
				result = equipmentTownBuff.getBuff().getValue();
		}
		return result;
	}

	/**
	 * The getStatBonus call runs first, so townBuffValue is filled before it is read; the value is
	 * returned only when the id's buff matches the requested skill.
	 */
	public int getTownBuffFor(HeroSkill townBuff) {
		int buffId = getStatBonus(BattleBuff.ADDITIONAL_TOWN_BUFF);
		int result = 0;
		if (buffId != 0) {
			EquipmentTownBuff equipmentTownBuff = EquipmentTownBuff.findById(buffId);
			if (equipmentTownBuff != null && equipmentTownBuff.getBuff() == townBuff)
				result = townBuffValue;
		}
		return result;
	}

	/**
	 * Adds three separate lookups: the bonus for all troops, the bonus for the troop's type and
	 * the bonus for its tier.
	 */
	public int getHpBonusFor(Troop troop) {
		return getStatBonus(BattleBuff.INCREASE_ALL_HP) + getStatBonus(
			  BattleBuff.hpBuffForType(troop.type)) + getStatBonus(BattleBuff.hpBuffForTier(troop.tier));
	}

	public int getApBonusFor(Troop troop) {
		return getStatBonus(BattleBuff.INCREASE_ALL_AP) + getStatBonus(
			  BattleBuff.apBuffForType(troop.type)) + getStatBonus(BattleBuff.apBuffForTier(troop.tier));
	}

	public int getGoldCost() {
		return HeroData.getSellPrice(getRank(), getLevel());
	}

	/**
	 * The table price is scaled by (100 - skill) / 100, so a price of 250 with skill 10 costs 225.
	 */
	public int getUpgradeCost() {
		return CommonUtils.multiplyDivideCeil(HeroData.getUpgradePrice(getRank(), getLevel()), 100 - town.getSkillValue(
			  HeroSkill.REDUCE_HERO_UPGRADE_COST), 100);
	}

	/**
	 * Wraps the gold price in a gold-only ResourceCost and returns its time equivalent.
	 */
	public int getSellValue() {
		ResourceCost cost = new ResourceCost();
		cost.gold = getGoldCost();
		return cost.getTimeCost();
	}

	/**
	 * Starts from half this hero's exp plus the type's base, then scales it per mille: exp 400 and
	 * base 100 give 300, and a sender bonus of 50 plus town skill 5 (×10) give 1100/1000, so the
	 * result is 330.
	 */
	public int getExpGainFrom(Hero sender) {
		int basexp = getData().basexp;
		int result = (exp / 2 + basexp);
		return CommonUtils.multiplyDivide(result, (sender == null ? 0 : sender.getStatBonus(
			  BattleBuff.INCREASE_UPGRADE_EXP)) + town.getSkillValue(HeroSkill.INCREASE_HERO_UPGRADE_EXP) * 10 + 1000, 1000);
	}

	public boolean canRankUp() {
		// Requires exactly the type's maxLevel, availability, and a rank below the type's maxRank.
		return isAvailable() && level == getData().maxLevel && getRank() < getData().maxRank;
	}

	public boolean isAtMaxLevel() {
		return level >= getMaxLevel();
	}

	/**
	 * Returns true only when at least one level was gained; capped heroes return false without
	 * changes.
	 */
	public boolean addExp(int exp) {
		boolean result = false;
		int maxLevel = getMaxLevel();
		int maxExp = HeroData.getHeroXp(getRank(), maxLevel);
		if (this.exp < maxExp || this.level < maxLevel) {
			// Experience never drops and never passes the max-level threshold, so a negative
			// amount leaves it unchanged.
			this.exp = Math.max(this.exp, Math.min(this.exp + exp, maxExp));
			track(UserField.exp);
			if (level < maxLevel && this.exp >= getExpForLevel()) {
				// Several levels can be gained at once. A negative search result is decoded with ~
				// as an insertion point, an exact hit on a level's threshold leaves that level, then
				// capped at maxLevel.
				int lvl = HeroData.findLevelForXp(getRank(), this.exp, level, maxLevel+1);
				// Example: at level 5 with thresholds of 800 at level 6 and 1200 at level 7, exp
				// 900 returns ~7 and the level becomes 7; exp of exactly 800 hits index 6, which
				// also gives 7.
				level = Math.min(lvl < 0 ? ~lvl : lvl + 1, maxLevel);
				track(UserField.level);
				// Boost and skill values depend on level, so the cached bonuses must be rebuilt.
				statBonuses = null;
				EventReporter.sendHeroLevelUp(this);
				result = true;
			}
		}
		return result;
	}

	public int getExpForLevel() {
		return HeroData.getHeroXp(getRank(), level);
	}

	public int getExpForPreviousLevel() {
		return HeroData.getHeroXp(getRank(), getLevel() - 1);
	}

	public float getLevelProgress() {
		// Fraction of the current level's span already earned, capped at 1.
		return Math.min((float) (exp - getExpForPreviousLevel()) / (getExpForLevel() - getExpForPreviousLevel()), 1.0F);
	}

	public int getExpInLevel() {
		return exp - getExpForPreviousLevel();
	}

	public int getExpToNextLevel() {
		return getExpForLevel() - getExpForPreviousLevel();
	}

	public String getName() {
		return getData().getTitle();
	}

	public HeroState getState() {
		// Decoded from stateId on first use; an out-of-range id throws
		// ArrayIndexOutOfBoundsException.
		return state == null ? state = HeroState.values()[stateId] : state;
	}

	public String getStateLabel() {
		// Tags appear in a fixed order: minister, then any non-idle state, then recharging.
		StringBuilder result = new StringBuilder();
		if (isMinister())
			result.append(String.format("[%s]", TextManager.getText("enum", "HeroState.MINISTER.name")));
		HeroState state = getState();
		if (state != HeroState.IDLE)
			result.append(String.format("[%s]", state.getLabel()));
		if (isRecharging())
			result.append(String.format("[%s]", TextManager.getText("enum",
				  "HeroState.RECHARGING.name")));
		return result.toString();
	}

	public String getMarkIcon() {
		// Defending wins over marching, and marching over recharging; otherwise there is no icon.
		return isDefending() ? "images/icon/mark_defense.png" : isMarching() ? "images/icon/mark_march.png" : isRecharging() ? "images/icon/mark_recharge.png" : null;
	}

	public void setState(HeroState heroState) {
		state = heroState;
		stateId = state.getIndex();
		track(UserField.stateID);
	}

	public boolean isRecovered() {
		// For an idle hero in a town, exactly one of isRecovered and isRecharging holds.
		return getState() == HeroState.IDLE && town != null && getNextMarchTime() <= town.getPlayer().getSecond();
	}

	public boolean isRecharging() {
		return getState() == HeroState.IDLE && town != null && town.getPlayer().getSecond() < getNextMarchTime();
	}

	public boolean isMarching() {
		return getState() == HeroState.MARCHING;
	}

	public boolean isDefending() {
		return getState() == HeroState.DEFENSING;
	}

	public boolean isMinister() {
		// Without a town the hero never counts as minister.
		return town != null && ministerEndTime > town.getPlayer().getSecond();
	}

	public boolean isAvailable() {
		return getState() == HeroState.IDLE && !isMinister();
	}

	public boolean canLevelUp() {
		return !isMarching() && !isAtMaxLevel();
	}

	@JsonName(name = "mt")
	private int ministerEndTime;

	public void setMinisterTime(int time) {
		// The term ends one day after the given second.
		ministerEndTime = SECONDS_PER_DAY + time;
		track(UserField.ministerEndTime);
	}

	public void clearMinister() {
		ministerEndTime = 0;
		track(UserField.ministerEndTime);
	}

	@Override
	public int getDueTime() {
		return ministerEndTime;
	}

	@Override
	public float getScore() {
		// Remaining term as a day fraction: 43200 seconds left gives 0.5.
		return getMinisterRemaining() / (float) SECONDS_PER_DAY;
	}

	@Override
	public void update() {
		// Rankable expiry hook: asks the town to release this hero from the minister role.
		getTown().releaseMinister(this);
	}

	@Override
	public boolean isActive() {
		return isMinister();
	}

	public int getMinisterRemaining() {
		return Math.max(0, ministerEndTime - town.getPlayer().getSecond());
	}

	public void copyFrom(Hero hero) {
		// Only exp and level are copied; the bonus cache is cleared only when the level changes,
		// because equipment is not copied.
		if (level != hero.level)
			statBonuses = null;
		exp = hero.exp;
		level = hero.level;
		trackPair(UserField.exp, UserField.level);
	}

	public int getMarchTroopCount(boolean outsideTown) {
		// Rank sets the base of 10000 per rank; the march-count bonus applies only when the hero
		// is in town.
		int base = getRank() * 10000;
		int boost = outsideTown ? 0 : getStatBonus(BattleBuff.INCREASE_MARCH_TROOP_COUNT);
		return base + boost;
	}

	public int getTroopCountForTier(int tier) {
		// Tiers 0, 1 and 2 get one half, one quarter and one quarter of the rank base (rank 3
		// gives 15000, 7500, 7500); other tiers get 0.
		int base = getRank() * 10000;
		switch (tier) {
			case 0:
				return base / 2;
			case 1:
				return base / 4;
			case 2:
				return base / 4;
		}
		return 0;
	}

	public int getMarchCooldown(boolean player, int distance, boolean pvp) {
		// Example: rank 2 gives base 600, halved to 300 for a player; distance 50 minus a hero
		// reduction of 100/10 and a town reduction of 50/10 leaves 35, so 300×35/100 = 105.
		int base = getRank() * 300;
		int result = Math.max(distance - getStatBonus(BattleBuff.REDUCE_MARCH_COOLDOWN) / 10
			  - (pvp ? town.getBuff(BattleBuff.REDUCE_PVP_MARCH_COOLDOWN)
			  : town.getBuff(BattleBuff.REDUCE_PVE_MARCH_COOLDOWN)) / 10, 0);
		return CommonUtils.ceilDiv((player ? base / 2 : base) * result, 100);
	}

	public int getNextMarchTime() {
		return nextMarchTime;
	}

	public int getMarchRemaining() {
		return Math.max(0, nextMarchTime - town.getPlayer().getSecond());
	}

	public void setNextMarchTime(int time) {
		this.nextMarchTime = time;
		track(UserField.nextMarchTime);
	}

	public int getApStat() {
		return getBoost();
	}

	public int getHpStat() {
		return getBoost();
	}

	public int getBuffValue() {
		return getData().getBuffValue(level);
	}

	public int getSkillValue() {
		return getData().getSkillValue(level);
	}

	public TreeMap<Integer, Equipment> getEquipments() {
		return equipments;
	}

	public Equipment getEquipmentFor(EquipmentSlot type) {
		// Null when nothing is equipped at all or the slot is empty.
		if (equipments == null)
			return null;
		return equipments.get(type.getIndex());
	}

	public boolean canEquip(EquipmentSlot type) {
		// A slot opens once the hero's level reaches the slot's base id.
		return type.getBaseId() <= level;
	}

	public void addEquipment(Equipment equipment) {
		if (equipments == null) {
			equipments = new TreeMap<>();
			track(UserField.equipments);
		}
		// Replaces any item already in that slot.
		equipments.put(equipment.getSlotType().getIndex(), equipment);
		trackValue(UserField.equipments, equipment.getSlotType().getIndex());
		// New equipment changes bonuses, so the cache is rebuilt on the next query.
		statBonuses = null;
	}
}
