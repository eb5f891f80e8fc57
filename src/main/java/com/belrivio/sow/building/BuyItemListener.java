/*
 * Handles a tap on a purchase row. If an item is priced in cash and the player can't afford it,
 * Navigator opens a panel. Every other item goes to the list's callback as BUY_ITEM_CLICKED, with
 * the item id and the item.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class BuyItemListener extends TapGestureListener {
    final ItemListView owner;
    private Item item;

    BuyItemListener(ItemListView owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (item.isCashCurrency() && item.getPrice() > owner.player.getInventory().getCash()) {
            Navigator.addCurrentPanel();
        } else {
            GameEvent.dispatch(owner.callback, GameEventType.BUY_ITEM_CLICKED, item.getId(), item);
        }

        // Cancelling keeps the tap from propagating to the actors that enclose the button.
        event.cancel();
    }
}
