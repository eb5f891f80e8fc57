/*
 * On a RESOURCE_SELECTED event, it replaces the selection's cargo with the event's Resources and
 * refreshes the cargo count label and Next state; it ignores any other event type.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.gameplay.GameEventListener;

class ResourcePickListener implements GameEventListener {
    final ArmyPrepareDialog dialog;

    ResourcePickListener(ArmyPrepareDialog armyPrepareDialog) {
        this.dialog = armyPrepareDialog;
    }

    @Override 
    public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
        if (event.getType() == com.belrivio.sow.gameplay.GameEventType.RESOURCE_SELECTED) {
            Resources resources = (Resources) event.getPayload();
            this.dialog.selection.setCargo(resources);
            this.dialog.refreshResourceCount();
        }
    }
}
