/*
 * Orders troop ids highest first for MonsterTroopAdapter by comparing rhs to lhs, so ids 3 and 7
 * put 7 first. Both arguments must be Integer, or the casts throw.
 */
package com.belrivio.sow.monsterpage;

import java.util.Comparator;

class MonsterTroopComparator implements Comparator
{
	final MonsterTroopAdapter adapter;
	final MonsterTileDialog dialog;

	MonsterTroopComparator(MonsterTroopAdapter adapter, MonsterTileDialog dialog)
	{
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareIds((Integer)lhs, (Integer)rhs);
	}

	// Highest id first
	public int compareIds(Integer lhs, Integer rhs)
	{
		return rhs.compareTo(lhs);
	}
}
