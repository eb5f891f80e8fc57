/*
 * Orders lord skill nodes ascending by needPoint for LordSkillNode's per-category sort; the raw
 * compare casts both arguments, so any other object throws ClassCastException.
 */
package com.belrivio.sow.gameplay;

import java.util.Comparator;

/* default */ final class NeedPointComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareNeedPoint((LordSkillNode) o1, (LordSkillNode) o2);
	}
	
	public int compareNeedPoint(LordSkillNode t1, LordSkillNode t2) {
		// Integer.compare gives the sign without subtracting, so extreme needPoint values cannot
		// overflow.
		return Integer.compare(t1.needPoint, t2.needPoint);
	}
}
