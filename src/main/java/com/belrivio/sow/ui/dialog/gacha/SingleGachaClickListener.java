/*
 * Handles a tap on the single draw button. It stops if the cost check fails. In cash mode a player
 * without the gacha item must confirm the cash price first, while a player holding the item, or
 * any crystal-mode player, draws at once.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.GachaCost;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class SingleGachaClickListener extends TapGestureListener {
    final GachaDialog gacha;

    SingleGachaClickListener(final GachaDialog g) {
        gacha = g;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // check for sufficient currency and hero capacity
        boolean sufficient = gacha.checkCost(false);
        if (!sufficient) {
            return;
        }
        if (gacha.cash) {
            Item gachaType = GachaCost.gachaTypeFor(true);
            // Holding the cash gacha item skips the cash confirmation. Otherwise unitCost(true) is
            // shown and SingleGachaRunnable draws after the player confirms.
            if (!PlayerActions.getPlayer().getInventory().hasItem(gachaType.getId())) {
                ActionConfirm.confirmCash(GachaCost.unitCost(true), new SingleGachaRunnable(this));
            } else {
                gacha.doSingleGacha();
            }
        } else {
            gacha.doSingleGacha();
        }
    }
}
