package com.belrivio.sow.building;

import com.belrivio.sow.common.model.shop.ShopProduct;
import com.belrivio.sow.services.ProductCallback;

import java.util.List;

/**
 * Callback for CityHud.refreshProducts. On failure the current promotion stays.
 */
class PromotionLoadCallback implements ProductCallback {
    final CityHud hud;

    PromotionLoadCallback(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onSuccess(List<ShopProduct> products) {
        hud.applyProducts(products);
    }

    @Override
    public void onFailure(String message) {
    }
}
