/*
 * Orders DataRecord objects by ascending id, which is the ordering CommonUtils needs to sort
 * arrays for findById's binary search.
 */
package com.belrivio.sow.common.util;

import com.belrivio.sow.common.model.DataRecord;

import java.util.Comparator;

final class KeyComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2){
		return compareIds((DataRecord) o1, (DataRecord) o2);
	}
	public int compareIds(final DataRecord o1,final DataRecord o2) {
		return o1.getId() - o2.getId();
	}
}
