/*
 * Loads every lord skill from data/lordSkill.json, stores the array in LordSkill's shared static
 * field and hands that same array to the registry.
 */
package com.belrivio.sow.common.model.lordskill;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

final class LordSkillLoader implements Provider<DataRecord[]> {
	@Override
	public DataRecord[] get() {
		return load();
	}

	public DataRecord[] load() {
		LordSkill.lordSkills = CommonUtils.loadJson(LordSkill[].class, "data/lordSkill.json");
		return LordSkill.lordSkills;
	}
}
