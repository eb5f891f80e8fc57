/*
 * Loads the price table and hero definitions for the registry. Each price row is placed at
 * commons[rank][level] in a grid of MAX_RANK+1 by MAX_LEVEL+1, gaps get zeroed rows, and then the
 * heroes are loaded, sorted by id and returned.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

final class HeroDataLoader implements Provider<DataRecord[]> {
	@Override
	public DataRecord[] get() {
		HeroPrice[] prices = CommonUtils.loadJson(HeroPrice[].class, "data/heroPrice.json");
		HeroData.commons = new HeroPrice[HeroData.MAX_RANK + 1][HeroData.MAX_LEVEL + 1];
		for (HeroPrice price : prices)
			HeroData.commons[price.rank][price.level] = price;
		for(int rank = 0; rank < HeroData.commons.length; rank++)
			for(int level = 0; level < HeroData.commons[rank].length; level++) {
				if (HeroData.commons[rank][level] == null)
					HeroData.commons[rank][level] = new HeroPrice();
			}
		HeroData.heroes = CommonUtils.loadJson(HeroData[].class, "data/hero.json");
		CommonUtils.sortById(HeroData.heroes);
		return HeroData.heroes;
	}
}
