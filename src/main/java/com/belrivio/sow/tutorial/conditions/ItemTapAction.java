package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.Player;

/**
 * Met once the player holds no more than count of the item, so an item tutorial ends (or is
 * skipped) when the item is used up or was never there.
 */
public class ItemTapAction implements Condition {
    private Player player;
    private int itemId;
    private int count;

    public ItemTapAction(Player player, int itemId, int count) {
        this.player = player;
        this.itemId = itemId;
        this.count = count;
    }

    @Override
    public boolean isMet() {
        return player.getInventory().getItemCount(itemId) <= count;
    }
}
