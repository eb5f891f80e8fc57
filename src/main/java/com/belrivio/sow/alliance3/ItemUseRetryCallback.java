/*
 * Chained callback with the same behaviour as ItemUseCallback. Any error returns one of the item
 * to the inventory before super.onError. A successful reward is applied before super.setResult.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.item.Item;

final class ItemUseRetryCallback extends ChainedCallback<Reward> {
    final Item item;

    ItemUseRetryCallback(NetCallback chain, Item item) {
        super(chain);
        this.item = item;
    }

    @Override public boolean onError(ErrorCodeException ex) {
        PlayerActions.player.getInventory().addItem(item.getId(), 1);

        return super.onError(ex);
    }

    @Override public void setResult(Reward value) {
        PlayerActions.applyRewards(value);
        super.setResult(value);
    }
}
