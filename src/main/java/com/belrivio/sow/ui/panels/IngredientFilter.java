/*
 * Accepts a hero as an evolution ingredient when it is not the target object itself, has the
 * target's rank and reports itself available.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.actions.UnitFilter;

class IngredientFilter implements UnitFilter {
    final HeroEvolveScreen screen;

    IngredientFilter(HeroEvolveScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean accepts(Hero obj) {
        return screen.targetHero != obj
            && screen.targetHero.getRank() == obj.getRank()
            && obj.isAvailable();
    }
}
