package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class UseItemListener extends TapGestureListener {
    final ItemListView owner;
    private Item item;

    UseItemListener(ItemListView owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Only reports the click through the view's callback with the item id and item. Cancelling
        // keeps the tap from reaching the list around the button.
        GameEvent.dispatch(owner.callback, GameEventType.USE_ITEM_CLICKED, item.getId(), item);
        event.cancel();
    }
}
