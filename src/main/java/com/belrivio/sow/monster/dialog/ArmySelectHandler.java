/*
 * Handles the same army-selection event for any Dialog, not only the tile dialog. On
 * ARMY_SELECT_FINISHED the payload is cast to TroopLoad and handed to the subclass hook, and the
 * dialog is dismissed after the hook returns.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.pane.Dialog;

public abstract class ArmySelectHandler implements GameEventListener {
    private Dialog dialog;

    protected ArmySelectHandler(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onEvent(GameEvent event) {
        if (event.getType() == GameEventType.ARMY_SELECT_FINISHED) {
            onArmySelected((TroopLoad)event.getPayload());
            dialog.dismiss();
        }
    }

    /**
     * The hook is package-private, so only subclasses in this package can implement it even though
     * the class is public.
     */
    abstract void onArmySelected(TroopLoad load);
}
