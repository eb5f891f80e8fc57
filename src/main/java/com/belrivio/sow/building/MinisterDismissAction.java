package com.belrivio.sow.building;

import com.belrivio.sow.gameplay.action.MinisterAction;
import com.belrivio.sow.alliance3.PlayerActions;

/**
 * Confirm callback for a minister dismissal. It removes the minister first and then rebuilds the
 * owning panel's queue, so the rebuild runs after the removal returns.
 */
class MinisterDismissAction implements Runnable {

    final BuildingClickListener parent;
    final MinisterAction minister;

    MinisterDismissAction(/* in */ BuildingClickListener parent,
                          /* in */ MinisterAction minister) {
        this.parent = parent;
        this.minister = minister;
    }

    @Override
    public void run() {
        PlayerActions.removeMinister(minister.getMinister());
        parent.panel.rebuildQueue();
    }
}
