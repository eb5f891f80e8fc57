/*
 * Ingredient filter for the upgrade screen: accepts any available hero except the screen's current
 * target, compared by reference.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.actions.UnitFilter;

class IngredientFilter2 implements UnitFilter {
    final HeroUpgradeScreen screen;

    IngredientFilter2(HeroUpgradeScreen owner) {
        this.screen = owner;
    }

    @Override
    public boolean accepts(Hero hero) {
        return screen.targetHero != hero && hero.isAvailable();
    }
}
