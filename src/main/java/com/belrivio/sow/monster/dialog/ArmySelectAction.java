/*
 * Package-private listener base that waits for an ARMY_SELECT_FINISHED event, passes its TroopLoad
 * payload to the subclass hook, then dismisses the tile dialog it was built with.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.gameplay.TroopLoad;

abstract class ArmySelectAction implements GameEventListener {
    final TileInfoDialog dialog;

    ArmySelectAction(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onEvent(GameEvent event) {
        // Any other event type is ignored and the dialog stays open.
        if (event.getType() == GameEventType.ARMY_SELECT_FINISHED) {
            onArmySelected((TroopLoad)event.getPayload());
            dialog.dismiss();
        }
    }

    abstract void onArmySelected(TroopLoad load);
}
