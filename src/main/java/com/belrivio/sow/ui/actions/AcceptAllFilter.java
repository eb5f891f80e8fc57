/*
 * Unit filter that accepts every hero, exposed as UnitFilter.ACCEPT_ALL.
 */
package com.belrivio.sow.ui.actions;

import com.belrivio.sow.common.model.equipment.Hero;

final class AcceptAllFilter implements UnitFilter {
    @Override
    public boolean accepts(Hero hero) {
        return true;
    }
}
