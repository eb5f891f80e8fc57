/*
 * Orders Item objects ascending by getOrder through a raw Comparator, so compare casts both
 * arguments and throws ClassCastException for anything that is not an Item.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

class KeyComparator implements Comparator {
	final Inventory owner;

	KeyComparator(Inventory _rcv) { owner = _rcv; }

	@Override
	public int compare(Object _lhs, Object _rhs) { return compareKeys((Item) _lhs, (Item) _rhs); }

	public int compareKeys(Item _lhs, Item _rhs) { return Integer.compare(_lhs.getOrder(), _rhs.getOrder()); }
}
