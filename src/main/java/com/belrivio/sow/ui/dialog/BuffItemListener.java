/*
 * Connects clicks in the buff dialog's item list to player actions: a use click applies the item
 * and a buy click buys it, and each then rebuilds the dialog so the list and cooldown show the new
 * state.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.error.ActionConfirm;

class BuffItemListener implements GameEventListener {
    final BuffDialog dialog;

    BuffItemListener(final BuffDialog d) {
        dialog = d;
    }

    @Override public void onEvent(GameEvent event) {
        // The payload is cast to Item before the type is checked, so every event sent to this
        // listener must carry an Item.
        Item i = (Item) event.getPayload();
        if (event.getType() == GameEventType.USE_ITEM_CLICKED) {
            ActionConfirm.applyItem(i);
            dialog.refresh();
        }
        if (event.getType() == GameEventType.BUY_ITEM_CLICKED) {
            PlayerActions.buyItem(i);
            dialog.refresh();
        }
    }
}
