/*
 * Unit filter accepting only heroes in the IDLE state with no march time remaining, exposed as
 * UnitFilter.IDLE_ONLY.
 */
package com.belrivio.sow.ui.actions;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroState;

final class IdleFilter implements UnitFilter {
    @Override
    public boolean accepts(Hero hero) {
        return hero.getState() == HeroState.IDLE && hero.getMarchRemaining() == 0;
    }
}
