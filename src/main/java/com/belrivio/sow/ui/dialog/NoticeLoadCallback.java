package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.services.ProductCallback;

import java.util.List;

/**
 * Receives the result of the product list load for a CashShopDialog and dismisses the loading
 * spinner in both outcomes.
 */
class NoticeLoadCallback implements ProductCallback {
    final CashShopDialog owner;
    final Spinner2 view;

    NoticeLoadCallback( CashShopDialog owner, Spinner2 view ) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSuccess(List<CurrencyProduct> products) {
        // Products are stored before the list refresh that reads them.
        owner.products = products;
        owner.refreshProductList();
        view.dismiss();
    }

    @Override
    public void onFailure(String info) {
        view.dismiss();
        // On failure no products are stored and the owner's loaded flag is set to false.
        owner.productsLoaded = false;
    }
}
