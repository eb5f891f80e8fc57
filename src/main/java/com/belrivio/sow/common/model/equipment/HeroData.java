/*
 * Describes one hero type loaded from data/hero.json and holds the static per-rank, per-level
 * table that Hero reads for XP thresholds, prices and base boost. The static initializer registers
 * HeroDataLoader with DataRegistry, which fills heroes and commons; findById then fetches a type
 * through the registry. Buff and skill strengths are stored as up to three anchor values and
 * interpolated by level, and skill text is shown at ten times scale.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.Comparison;

import java.text.MessageFormat;

public class HeroData implements MapObject {
	public static final int MAX_LEVEL = 60;
	public static final int MAX_RANK = 6;
	/**
	 * Level where interpolation moves from the first anchor segment to the second.
	 */
	public static final int CRITICAL_LEVEL = 20;
	static HeroData[] heroes;
	/**
	 * Indexed [rank][level]; row 0 exists for each rank, so getHeroXp(rank, level - 1) also works
	 * at level 1.
	 */
	static HeroPrice[][] commons;
	public int id;
	public String key;
	public TroopType type;
	public int rank;
	public int basexp;
	public int maxLevel;
	public int maxRank;
	public int nextRankID;
	public int level;
	public int[] buffValue;
	public int[] skillValue;
	public int salary;
	public int speed;
	public HeroSkill buff;
	public BattleBuff skill;

	public static HeroData[] getAllHeroes() {
		return heroes;
	}

	public static HeroData findById(int id) {
		return (HeroData) DataRegistry.getById(id);
	}

	private static Comparison<HeroPrice, Integer> xpComparator = new XpComparator();

	public static int findLevelForXp(int rank, int xp, int start, int end) {
		// Binary-searches the rank's rows from start to end by heroXp; the rows must rise with
		// level, and Hero.addExp decodes a negative result with ~.
		return CommonUtils.binarySearchRange(commons[rank], xp, start, end, xpComparator);
	}

	public static int getHeroXp(int rank, int level) {
		return commons[rank][level].heroXp;
	}

	public static int getSellPrice(int rank, int level) {
		return commons[rank][level].sellPrice;
	}

	public static int getUpgradePrice(int rank, int level) {
		return commons[rank][level].upgradePrice;
	}

	public static int getBaseBoost(int rank, int level) {
		return commons[rank][level].baseBoost;
	}

	static {
		// Registration happens when the class is initialized, so the tables load through the
		// registry on first use of HeroData.
		DataRegistry.register(new HeroDataLoader());
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return TextManager.getText("hero", String.format("%s.name", key));
	}

	@Override
	public String getDescText() {
		return MessageFormat.format("Description of the {0}", key);
	}

	@Override
	public String getImagePath() {
		return MessageFormat.format("images/heroes/{0}.jpg", key);
	}

	@Override
	public String getImageUrl() {
		return getImagePath();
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
		return false;
	}

	public String getBuffName() {
		return buff.getName();
	}

	public int getBuffValue(int level) {
		return interpolateValue(buffValue, level);
	}

	public String getBuffValueText(int level) {
		return buff.getDescriptionFor(getBuffValue(level));
	}

	public String getBuffIconPath() {
		return buff.getIconPath();
	}

	public int getSkillValue(int level) {
		return interpolateValue(skillValue, level);
	}

	public String getSkillValueText(int level) {
		return skill.describeValue(getSkillValue(level) * 10);
	}

	public String getSkillName() {
		return skill.getTitle();
	}

	public String getSkillIconPath() {
		return skill.getIconPath();
	}

	private int interpolateValue(int[] data, int level) {
		if (data == null || data.length == 0) {
			return 0;
		} else if (data.length == 1) {
			return data[0];
		} else if (level < CRITICAL_LEVEL) {
			// Example with anchors {10, 50, 100} and maxLevel 60: level 11 gives 30 and level 19
			// gives 46; level 20 jumps to 50 and level 40 gives 75, with integer truncation after
			// multiplying.
			return data[0] + (data[1] - data[0]) * (level - 1) / CRITICAL_LEVEL;
		} else if (data.length == 2) {
			return data[1];
		} else {
			return data[1] + (level - CRITICAL_LEVEL) * (data[2] - data[1]) / (maxLevel - CRITICAL_LEVEL);
		}
	}
}
