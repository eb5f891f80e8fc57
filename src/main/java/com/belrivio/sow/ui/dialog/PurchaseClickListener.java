/*
 * Buys the product that a CashProductDialog currently shows when its purchase button is tapped.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Purchase click listener and also dismisses the dialog
 */
class PurchaseClickListener extends TapGestureListener {
    final CashProductDialog dialog;

    PurchaseClickListener( CashProductDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y ) {
        // Reads the product at tap time, so it is the one set by the dialog's most recent show
        // call.
        Services.storeService.buy( dialog.product );
        dialog.dismiss();
    }
}
