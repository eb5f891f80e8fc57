/*
 * Handles events from the speed-up item list. Use attaches the item to the task, and buy goes
 * through PlayerActions.buyItem. Both then tell the list view its data changed, and other event
 * types are ignored.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;

class ItemListListener implements GameEventListener {
    final SpeedUpDialog dialog;

    ItemListListener(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType() == GameEventType.USE_ITEM_CLICKED) {
            // The payload must be an Item for both handled event types.
            Item item = (Item)event.getPayload();
            dialog.task.attachTo(item);
            dialog.itemListView.onDataChanged();
        }
        else if (event.getType() == GameEventType.BUY_ITEM_CLICKED) {
            PlayerActions.buyItem((Item)event.getPayload());
            dialog.itemListView.onDataChanged();
        }
    }
}
