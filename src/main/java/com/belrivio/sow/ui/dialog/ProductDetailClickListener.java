package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Opens a new product detail dialog on the shop's stage for the product this listener was built
 * with.
 */
class ProductDetailClickListener extends TapGestureListener {
    final CashShopDialog screen;
    private CurrencyProduct product;

    public ProductDetailClickListener( CashShopDialog screen, CurrencyProduct product ) {
        this.screen = screen;
        this.product = product;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Creates a new dialog for each tap; show(product) builds its content before show(stage)
        // puts it on screen.
        CashProductDialog dialog = new CashProductDialog();
        dialog.show(product);
        dialog.show(screen.getStage());
    }
}
