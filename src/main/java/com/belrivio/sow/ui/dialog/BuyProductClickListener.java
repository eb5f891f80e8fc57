/*
 * Tap handler that starts a store purchase of the one currency product it was built with.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

class BuyProductClickListener extends TapGestureListener {
    final CashShopDialog screen;
    private CurrencyProduct product;

    public BuyProductClickListener( CashShopDialog screen, CurrencyProduct product ) {
        this.screen = screen;
        this.product = product;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The product is fixed at construction, so each product entry needs its own listener
        // instance.
        Services.storeService.buy(product);
    }
}
