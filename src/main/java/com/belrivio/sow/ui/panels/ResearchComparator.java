/*
 * Orders research entries so that ones whose next level's requirement the city meets come before
 * locked ones. Within each group, entries that still have a next level come before final-level
 * ones, and ties fall back to ascending id. The raw Comparator casts both arguments to Research.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Research;

import java.util.Comparator;

class ResearchComparator implements Comparator {
	private final ResearchListView owner;

	ResearchComparator(ResearchListView researchListView) {
		owner = researchListView;
	}

	@Override
	public int compare(Object a1, Object a2) {
		return compareResearch((Research) a1, (Research) a2);
	}

	public int compareResearch(Research r1, Research r2) {
		boolean r1locked = r1.getNext() != null && r1.getNext().getRequirement() != null && 
			!owner.city.meetsRequirement(r1.getNext().getRequirement()); 
		boolean r2locked = r2.getNext() != null && r2.getNext().getRequirement() != null && 
			!owner.city.meetsRequirement(r2.getNext().getRequirement());
		if (r1locked == r2locked) {
			boolean r1final = r1.getNext() == null; 
			boolean r2final = r2.getNext() == null;
			if (r1final == r2final) {
				// Id subtraction gives ascending order; for example, ids 3 and 7 give -4.
				return r1.getId() - r2.getId();
			} else if (r1final) {
				return 1;
			} else {
				return -1;
			}
		} else if (r1locked) {
			return 1;
		} else {
			return -1;
		}
	}
}
