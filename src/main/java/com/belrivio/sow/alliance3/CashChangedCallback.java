/*
 * Adds a positive cash amount from the server reply to the player's inventory and dispatches
 * CashChanged.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.visual.GameEvent;

final class CashChangedCallback extends NetCallback<Integer> {
    @Override
    public void setResult(Integer result) {
        super.setResult(result);

        // Zero or negative amounts are stored by super but change nothing; a null fails on
        // unboxing.
        if (result > 0) {
            PlayerActions.player.getInventory().addCash(result);
            GameServices.getResourceManager().dispatch(GameEvent.CashChanged);
        }
    }
}
