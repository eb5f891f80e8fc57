/*
 * Orders heroes for display: by activity (marching, defending, minister, recharging, then the
 * rest), then by higher rank, then by higher level, then by lower type id. Both arguments are cast
 * to Hero, so any other object throws ClassCastException.
 */
package com.belrivio.sow.common.model.equipment;

import java.util.Comparator;

public class HeroComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareHeroes((Hero) obj1, (Hero) obj2);
    }

    private int getStateOrder(Hero hero) {
        return hero.isMarching() ? 0 : hero.isDefending() ? 1 : hero.isMinister() ? 2 : hero.isRecharging() ? 3 : 4;
    }

    public int compareHeroes(Hero hero1, Hero hero2) {
        int s1 = getStateOrder(hero1);
        int s2 = getStateOrder(hero2);
        return s1 == s2 ? hero1.getRank() == hero2.getRank() ? hero1.getLevel() == hero2.getLevel() ? hero1.getData().getId() - hero2.getData().getId() : hero2.getLevel() - hero1.getLevel() : hero2.getRank() - hero1.getRank() : s1 - s2;
    }

    @Override
    public boolean equals(Object obj) {
        // The comparator has no state, so all instances are equal, which matches hashCode.
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
