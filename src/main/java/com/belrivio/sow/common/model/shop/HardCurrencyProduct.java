/*
 * Base currency packs, loaded once when the class initializes from data/hardCurrency.json and
 * sorted by id. Each pack is converted to a ShopProduct right away. ShopProductData later looks up
 * these base records by parent id to borrow their store keys, price, cash and crystal bonus.
 */
package com.belrivio.sow.common.model.shop;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

public class HardCurrencyProduct implements DataRecord {

    private static HardCurrencyProduct[] baseProducts;
    private static ArrayList<ShopProduct> products;
    public int id;
    public String googleProductKey;
    public String naverProductKey;
    public String tStoreProductKey;
    public String appStoreProductKey;
    public int displayOrder;
    public String textKey;
    public String imageKey;
    public int baseCash;
    public int price;
    public int allianceCrystalBonus;

    static {
        // Any first use of the class triggers this load, and both static fields are set only here.
        baseProducts = CommonUtils.loadJson(HardCurrencyProduct[].class, "data/hardCurrency.json");
        CommonUtils.sortById(baseProducts);

        products = new ArrayList<>();
        for (HardCurrencyProduct product : baseProducts) {
            products.add(product.toShopProduct());
        }
    }

    public static HardCurrencyProduct[] getBaseProducts() {
        return baseProducts;
    }
    /**
     * Scans the packs in order and returns null when no id matches.
     */
    public static HardCurrencyProduct findById(int productId) {
        for (HardCurrencyProduct product : baseProducts) {
            if (product.id == productId)
                return product;
        }
        return null;
    }
    /**
     * Returns the shared list, not a copy.
     */
    public static Collection<ShopProduct> getProducts() {
        return products;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Builds a plain NORMAL product that has no bonus and no items. Its limit stays 0, so
     * isPurchasableBy never caps it.
     */
    public ShopProduct toShopProduct() {
        ShopProduct product = new ShopProduct();

        product.productId = id;
        product.googleKey = googleProductKey;
        product.naverKey = naverProductKey;
        product.tStoreKey = tStoreProductKey;
        product.appStoreKey = appStoreProductKey;
        product.typeId = ProductType.NORMAL.getIndex();
        product.displayOrder = displayOrder;
        product.textKey = textKey;
        product.imageKey = imageKey;
        product.cashAmount = baseCash;
        product.bonusAmount = 0;
        product.crystalBonus = allianceCrystalBonus;
        product.itemIds = new ArrayList<>();
        product.itemCounts = new ArrayList<>();
        product.price = price;
        // Start 0 and end Integer.MAX_VALUE make the product always active and send isWithinWindow
        // down its open-ended branch.
        product.startTime = 0;
        product.endTime = Integer.MAX_VALUE;

        return product;
    }
}
