/*
 * Load callback that stores the received Garrison on the BattleFormationPanel and rebuilds the
 * panel; the loading flag is cleared only after the rebuild.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.gameplay.Garrison;

class HeroUpgradeLoadListener implements Callback<Garrison> {
    final BattleFormationPanel owner;

    HeroUpgradeLoadListener (BattleFormationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Garrison garrison) {
        owner.battle = garrison;
        owner.rebuild();
        owner.loading = false;
    }
}
