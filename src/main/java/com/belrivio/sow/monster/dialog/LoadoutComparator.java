/*
 * Orders loadout entries in ascending order of their first element, which is the item id.
 */
package com.belrivio.sow.monster.dialog;

import java.util.Comparator;

class LoadoutComparator implements Comparator<int[]> {
	final NorthlingRewardDialog owner;

	LoadoutComparator(NorthlingRewardDialog owner) {
		this.owner = owner;
	}

	@Override
	public int compare(int[] load1, int[] load2) {
		return compareById(load1, load2);
	}

	public int compareById(int[] load1, int[] load2) {
		int monsterId1 = load1[0];
		int monsterId2 = load2[0];
		// Integer.compare avoids the overflow that subtracting two ids could cause.
		return Integer.compare(monsterId1, monsterId2);
	}
}
