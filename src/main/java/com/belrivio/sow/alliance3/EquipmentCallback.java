/*
 * Adds one copy of the item id returned by the server to the player's inventory and signals an
 * equipment change.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.visual.GameEvent;

final class EquipmentCallback extends ChainedCallback<Integer> {

    EquipmentCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(Integer equipment) {
        // The delegate is notified before the inventory changes, and a null id skips the local
        // update.
        super.onSuccess(equipment);
        if (equipment != null) {
            PlayerActions.player.getInventory().addItem(equipment, 1);
            GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
        }
    }
}
