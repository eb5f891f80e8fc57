/*
 * Orders troop types by ascending getRank value. Integer.compare is used so that large or negative
 * ranks cannot overflow, as subtraction could.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.TroopType;

import java.util.Comparator;

class RankComparator implements Comparator<TroopType> {
    final BattleFormationPanel panel;

    RankComparator(final BattleFormationPanel panel) {
        this.panel = panel;
    }

    @Override
    public int compare(final TroopType troopA, final TroopType troopB) {
        return Integer.compare(troopA.getRank(), troopB.getRank());
    }
}
