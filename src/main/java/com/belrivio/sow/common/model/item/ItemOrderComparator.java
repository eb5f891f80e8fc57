/*
 * Orders items by ascending getOrder(), so lower values sort first and equal values compare as 0.
 */
package com.belrivio.sow.common.model.item;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

	@Override
	public int compare(Object arg1, Object arg2) {
		return compareByOrder((Item) arg1, (Item) arg2);
	}

	public int compareByOrder(Item left, Item right) {
		return Integer.compare(left.getOrder(), right.getOrder());
	}
}
