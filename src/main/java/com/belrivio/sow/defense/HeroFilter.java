package com.belrivio.sow.defense;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.actions.UnitFilter;

class HeroFilter implements UnitFilter {
    final DefenderGrantHandler owner;

    HeroFilter(DefenderGrantHandler owner) {
        this.owner = owner;
    }

    /**
     * indexOf matches with equals, so whether a hero counts as already placed depends on Hero's
     * equality.
     */
    @Override
    public boolean accepts(Hero hero) {
        // Accept heroes that pass the idle filter and are not already chosen as defenders
        return IDLE_ONLY.accepts(hero) && owner.screen.defenders.indexOf(hero) == -1;
    }
}
