/*
 * A single instance is shared by every troop widget. On any event it reads the widget from the
 * payload, stores that troop type's count in the selection and refreshes the load and troop count
 * labels and Next.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.gameplay.GameEventListener;

class TroopPickListener implements GameEventListener {
    final ArmyPrepareDialog dialog;

    TroopPickListener(ArmyPrepareDialog armyPrepareDialog) {
        this.dialog = armyPrepareDialog;
    }

    @Override 
    public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
        com.belrivio.sow.building.TroopSelectWidget widget = (com.belrivio.sow.building.TroopSelectWidget) event.getPayload();
        this.dialog.selection.setTroopCount(widget.getTroopType().id, widget.getCount());
        this.dialog.refreshLoadCount();
    }
}
