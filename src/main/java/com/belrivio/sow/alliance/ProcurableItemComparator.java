/*
 * Sorts alliance items by getOrder, lowest first, for the shop list.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceItem;

import java.util.Comparator;

class ProcurableItemComparator implements Comparator {
	final ProcurableItemAdapter adapter;
	
	ProcurableItemComparator(ProcurableItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public int compare(Object i1, Object i2) {
		return compareByRank((AllianceItem) i1, (AllianceItem) i2);
	}
	
	public int compareByRank(AllianceItem item1, AllianceItem item2) {
		// Integer.compare does not overflow the way subtraction can: orders 1 and 3 give -1, so 1
		// sorts first.
		return Integer.compare(item1.getOrder(), item2.getOrder());
	}

}
