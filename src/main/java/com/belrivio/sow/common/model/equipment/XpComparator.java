/*
 * Compares a table row's heroXp with a target experience value, so findLevelForXp can
 * binary-search a rank's rows.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.util.Comparison;

final class XpComparator implements Comparison<HeroPrice, Integer> {
	@Override
	public int compare(HeroPrice h1, Integer h2) {
		return Integer.compare(h1.heroXp, h2);
	}
}
