/*
 * Runnable that activates the item through PlayerActions; ActionConfirm runs it once an item
 * passes its checks.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;

final class ExecuteActionRunnable implements Runnable {
    final Item item;

    ExecuteActionRunnable(Item item) {
        this.item = item;
    }

    @Override
    public void run() {
        PlayerActions.activateItem(item);
    }
}
