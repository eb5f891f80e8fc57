/*
 * Sorts buildings so that those whose requirement the owning tab's city meets come before locked
 * ones.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.Building;

import java.util.Comparator;

class BuildingComparator implements Comparator<Building> {
	final ConstructionTab owner;
	
	BuildingComparator(ConstructionTab constructionTab) {
		owner = constructionTab;
	}
	// buildings whose requirement the city meets come first, those ordered by id
	@Override
	public int compare(Building left, Building right) {
		final boolean leftUnlock = owner.settlement.meetsRequirement(left.getRequirement());
		final boolean rightUnlock = owner.settlement.meetsRequirement(right.getRequirement());

		// Two unlocked buildings compare by id difference: ids 5 and 3 give 2, so 3 sorts first.
		// One unlocked building returns -1 or 1. Two locked ones tie at 0, so the stable
		// Collections.sort keeps their input order.
		return leftUnlock && rightUnlock
				? left.getId() - right.getId()
				: leftUnlock ? -1 : rightUnlock ? 1 : 0;
	}
}
