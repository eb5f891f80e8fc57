package com.belrivio.sow.services;

import com.belrivio.sow.common.model.shop.ShopProduct;

/**
 * Store hook. Product lists arrive asynchronously through a ProductCallback.
 */
public interface StoreService {
    void buy(ShopProduct product);
    void getCurrencyProducts(ProductCallback callback);
    void getFreeCredit();
}
