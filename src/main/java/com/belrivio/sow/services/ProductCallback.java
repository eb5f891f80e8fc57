/*
 * Result of a currency product query: the product list on success, a message on failure.
 */
package com.belrivio.sow.services;

import com.belrivio.sow.common.model.shop.CurrencyProduct;

import java.util.List;

public interface ProductCallback {
    void onSuccess(List<CurrencyProduct> products);
    void onFailure(String message);
}
