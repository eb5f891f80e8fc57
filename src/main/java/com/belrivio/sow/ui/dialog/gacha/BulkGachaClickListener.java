/*
 * Handles a tap on the bulk draw button. It stops if the cost check fails. In cash mode it asks
 * for confirmation before drawing, and in the other mode it draws at once.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.GachaCost;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class BulkGachaClickListener extends TapGestureListener {
    final GachaDialog gacha;

    BulkGachaClickListener(final GachaDialog g) {
        gacha = g;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // check for sufficient currency and hero capacity
        boolean sufficient = gacha.checkCost(true);
        if (!sufficient) {
            return;
        }
        if (gacha.cash) {
            // The confirmation shows premiumUnitCost(true), and BulkGachaRunnable does the draw
            // only after the player confirms.
            ActionConfirm.confirmCash(GachaCost.premiumUnitCost(true),
                new BulkGachaRunnable(this));
        } else {
            gacha.doBulkGacha();
        }
    }
}
