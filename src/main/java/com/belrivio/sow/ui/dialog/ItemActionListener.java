/*
 * Handles clicks from the item step's shop list: a buy click passes the item to the buy action,
 * and a use click activates it and recomputes the dialog's shown travel time.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.gameplay.GameEventListener;

class ItemActionListener implements GameEventListener {
    final com.belrivio.sow.building.ItemListView itemList;
    final ArmyPrepareDialog dialog;

    ItemActionListener(ArmyPrepareDialog armyPrepareDialog, com.belrivio.sow.building.ItemListView itemListView) {
        this.dialog = armyPrepareDialog;
        this.itemList = itemListView;
    }

    @Override 
    public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
        if (event.getType() == com.belrivio.sow.gameplay.GameEventType.BUY_ITEM_CLICKED) {
            com.belrivio.sow.alliance3.PlayerActions.buyItem((com.belrivio.sow.common.model.item.Item) event.getPayload());
        } else if (event.getType() == com.belrivio.sow.gameplay.GameEventType.USE_ITEM_CLICKED) {
            com.belrivio.sow.alliance3.PlayerActions.activateItem((com.belrivio.sow.common.model.item.Item) event.getPayload());
            this.dialog.updateTravelTime();
        }
        // The refresh runs for every event, including types not matched above, so the list is
        // redrawn after a buy or use.
        this.itemList.onDataChanged();
    }
}
