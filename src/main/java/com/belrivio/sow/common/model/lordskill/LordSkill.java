/*
 * Describes one lord skill record and decides whether a city has unlocked it. The static block
 * registers a LordSkillLoader with DataRegistry when the class is initialized. That loader fills
 * the shared lordSkills array, which getAll returns. findById looks records up through
 * DataRegistry. isUnlocked combines the city's research level in the skill's category with the
 * level the city holds in the prerequisite skill.
 */
package com.belrivio.sow.common.model.lordskill;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.DisplayUnit;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.i18n.TextManager;

public class LordSkill implements DataRecord {

	static {
		// The loader is the only code that assigns lordSkills, so getAll returns null until the
		// registry has run it.
		DataRegistry.register(new LordSkillLoader());
	}

	private int id;
	private int prerequisite;
	private LordSkillCategory category;
	private int needPoint;
	private int maxPoint;
	private String textKey;
	private String imageKey;

	//value
	private HeroSkill townSkill;
	private BattleBuff battleSkill;
	private int skillValue;
	private DisplayUnit unit;

	static LordSkill[] lordSkills;

	/**
	 * A skill is unlocked when the city's research level in its category is at least needPoint. If
	 * prerequisite is above zero, the city must also hold that prerequisite skill at exactly its
	 * maxPoint. Example: with needPoint 5 and a research level of 4, the result is false whatever
	 * the prerequisite.
	 */
	public static boolean isUnlocked(LordSkill lordSkill, City city) {
		boolean isUnlocked = false;
		int curPoint = city.getResearchLevel(lordSkill.getCategory());

		isUnlocked = lordSkill.getNeedPoint() <= curPoint;

		if (lordSkill.getPrerequisite() > 0) {
			LordSkill preLordSkill = LordSkill.findById(lordSkill.getPrerequisite());
			// find required skill for unlocked
			isUnlocked = isUnlocked && city.getLordSkillLevel(preLordSkill.getId()) == preLordSkill.getMaxPoint();
		}

		return isUnlocked;
	}

	public static LordSkill findById(int record_id) {
		return (LordSkill) DataRegistry.getById(record_id);
	}

	public static LordSkill[] getAll() {
		return lordSkills;
	}

	@Override
	public int getId() {
		return id;
	}

	public int getPrerequisite() {
		return prerequisite;
	}

	public LordSkillCategory getCategory() {
		return category;
	}

	public int getNeedPoint() {
		return needPoint;
	}

	public DisplayUnit getUnit() {
		return unit;
	}

	public int getMaxPoint() {
		return maxPoint;
	}

	public String getTextKey() {
		return textKey;
	}

	/**
	 * Both icon paths come from imageKey; the second adds a _02 suffix, so key x gives
	 * images_ext/lordSkill_icon/x_02.png.
	 */
	public String getImagePath() {
		return String.format("images_ext/lordSkill_icon/%s.png", imageKey);
	}

	public String getImagePath02() {
		return String.format("images_ext/lordSkill_icon/%s_02.png", imageKey);
	}

	public String getName() {
		return TextManager.getText("lordSkill", String.format("%s.name", textKey));
	}

	public String getDescription() {
		return TextManager.getText("lordSkill", String.format("%s.desc", textKey));
	}

	public HeroSkill getTownSkill() {
		return townSkill;
	}

	public BattleBuff getBattleSkill() {
		return battleSkill;
	}

	public int getSkillValue() {
		return skillValue;
	}
}
