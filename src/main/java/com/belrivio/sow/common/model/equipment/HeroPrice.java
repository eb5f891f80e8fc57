/*
 * One row of the per-rank, per-level table from heroPrice.json: the XP threshold, the sell and
 * upgrade prices, and the base boost.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.RawDataStructure;

public class HeroPrice implements RawDataStructure {
	public int rank;
	public int level;
	public int heroXp;
	public int sellPrice;
	public int upgradePrice;
	public int baseBoost;
}
