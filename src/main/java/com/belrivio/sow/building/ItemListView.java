/*
 * Scrolling item list whose rows come from ItemListAdapter. init must run first, because it sets
 * the city, player, mode, callback and items that the adapter and the tap listeners read. On every
 * data change the item list is pruned before the base list refreshes.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;

public class ItemListView extends ScrollList {
    Player player;
    City gameState;
    ArrayList<Item> items;
    GameEventListener callback;
    ItemMode mode;
    private UiNode itemTemplate;

    public ItemListView init(ArrayList<Item> items, UiNode template, GameEventListener callback, ItemMode mode) {
        // The player is the owner of the current city, so inventory and active effects come from
        // the same city state.
        gameState = PlayerActions.getCity();
        player = gameState.getOwner();
        this.mode = mode;
        this.callback = callback;
        this.itemTemplate = template;
        this.items = items;
        setAdapter(new ItemListAdapter(this));
        configure(template, callback);
        return this;
    }

    @Override
    public void onDataChanged() {
        // Drop items that can't be bought, aren't currently in effect and aren't owned
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            // Iterating from the end keeps indices valid while removing. The list is the one
            // handed in, so the caller's list shrinks too.
            if (!item.isPurchasable() && !(item.isDefense() && gameState.hasEffect(item.getEffect())) && gameState.getOwner().getInventory().getItemCount(item.getId()) <= 0) {
                items.remove(i);
            }
        }

        super.onDataChanged();
    }

    public void setItems(ArrayList<Item> newItems) {
        items = newItems;
        onDataChanged();
    }
}
