/*
 * Sorts hunt encounters by spawnTime, latest first. The order depends on spawnTime alone, so ties
 * keep the order they had before the sort.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.MonsterEncounter;

import java.util.Comparator;

class MonsterOrderComparator implements Comparator {
	final MonsterListAdapter adapter;
	final AlliancePageMonsterList page;
	
	MonsterOrderComparator(MonsterListAdapter adapter, AlliancePageMonsterList page){
		this.adapter=adapter;
		this.page = page;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareMonsters((MonsterEncounter) obj1, (MonsterEncounter) obj2);
	}

	public int compareMonsters(MonsterEncounter m1, MonsterEncounter m2) {
		// Negating reverses the order: spawn times 200 and 100 give compare=1, which becomes -1,
		// so 200 sorts first.
		return -Integer.compare(m1.spawnTime, m2.spawnTime);
	}

}
