/*
 * Handles a tap on either shorten button. A free shorten runs immediately and leaves the dialog
 * open. A paid one prices the remaining seconds and asks for cash confirmation, and
 * ShortenRunnable shortens and dismisses once confirmed.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShortenClickListener extends TapGestureListener {
    final SpeedUpDialog dialog;

    ShortenClickListener(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (dialog.task.isFreeShorten()) {
            dialog.task.shorten();
        }
        else {
            // The price is computed at tap time with the same formula the gauge action shows each
            // tick.
            int price = ResourceCost.priceForSeconds(dialog.task.getRemainingSeconds());
            ActionConfirm.confirmCash(price, new ShortenRunnable(this));
        }
    }
}
