/*
 * In-app store hook: buy a currency product, list the products through a callback, or claim free
 * credit.
 */
package com.belrivio.sow.services;

import com.belrivio.sow.common.model.shop.CurrencyProduct;

public interface StoreService {
    void buy(CurrencyProduct product);
    void getCurrencyProducts(ProductCallback callback);
    void getFreeCredit();
}
