/*
 * Tutorial kinds with explicit numeric ids. fromValue scans the constants and memoizes hits in a
 * static map, returning null for an unknown id. fromBuildingType maps only SHELTER and returns
 * null for every other building.
 */
package com.belrivio.sow.common.model.tutorial;

import com.belrivio.sow.common.model.BuildingType;

import java.util.HashMap;

public enum TutorialType {
	INVALID(0), MENU_ITEM(1), MENU_QUEST(2), BUILDING_SHELTER(11);

	/**
	 * Filled by fromValue with successful lookups only, so unknown ids are scanned again on each
	 * call.
	 */
	private static HashMap<Integer, TutorialType> tutorialTypes = new HashMap<Integer, TutorialType>();

	private int value;

	TutorialType(int value) {
		this.value = value;
	}

	public static TutorialType fromBuildingType(BuildingType buildingType) {
		TutorialType result = null;
		if (buildingType == BuildingType.SHELTER) {
			result = BUILDING_SHELTER;
		}

		return result;
	}

	public static TutorialType fromValue(int tutorial_id) {
		TutorialType type = tutorialTypes.get(tutorial_id);
		if (type == null) {
			for (TutorialType t : TutorialType.values())
				if (t.getValue() == tutorial_id) {
					type = t;
					tutorialTypes.put(tutorial_id, type);
					break;
				}
		}
		return type;
	}

	public int getValue() {
		return value;
	}
}
