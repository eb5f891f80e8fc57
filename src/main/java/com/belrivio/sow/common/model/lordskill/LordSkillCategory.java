/*
 * Three lord skill categories whose index is the ordinal, so reordering them changes indices;
 * labels come from localized text.
 */
package com.belrivio.sow.common.model.lordskill;

import com.belrivio.sow.common.i18n.TextManager;

public enum LordSkillCategory {
	CITY, PVP, PVE;

	public static int count() {
		return values().length;
	}

	public int getIndex() {
		return ordinal();
	}

	public String getLabel() {
		return TextManager.getText("enum", String.format("LordSkillCategory.%s.name", name()));
	}
}
