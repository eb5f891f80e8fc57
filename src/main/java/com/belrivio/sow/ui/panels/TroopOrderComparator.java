/*
 * Orders troops so that those whose requirement the city meets come first, then by ascending id
 * within each group.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Troop;

import java.util.Comparator;

class TroopOrderComparator implements Comparator {
	final TroopListAdapter adapter;
	final TroopListView owner;

	TroopOrderComparator(TroopListAdapter adapter, TroopListView owner) {
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTroops((Troop) lhs, (Troop) rhs);
	}

	public int compareTroops(Troop lhs, Troop rhs) {
		boolean lhsUnlocked = this.adapter.owner.city.meetsRequirement(lhs.getRequirement());
		boolean rhsUnlocked = this.adapter.owner.city.meetsRequirement(rhs.getRequirement());
		if (lhsUnlocked == rhsUnlocked) {
			// For example, two unlocked troops with ids 3 and 5 give 3 - 5 = -2, so 3 comes first;
			// an unlocked troop paired with a locked one gives -1 or 1 regardless of id.
			return lhs.getId() - rhs.getId();
		}
		return lhsUnlocked ? -1 : 1;
	}
}
