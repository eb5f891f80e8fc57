/*
 * Promotional or package product layered on a parent HardCurrencyProduct. toShopProduct merges the
 * two sources. Store keys, price and base cash come from the parent. Bonus cash, items, timing,
 * texts and limit come from this record, and the crystal bonuses of both are added together. Type
 * and promotion arrive as enum constant names, not ordinals.
 */
package com.belrivio.sow.common.model.shop;

import com.belrivio.sow.common.model.LocalizedText;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;

public class ShopProductData {

    @JsonName(name="id")
    public int dataId;
    @JsonName(name = "par")
    public int parentId;
    @JsonName(name = "subs")
    public boolean hasSubItems;
    @JsonName(name="tit")
    public LocalizedText title;
    @JsonName(name="sub")
    public LocalizedText subtitle;
    @JsonName(name = "pr_n")
    public String productName;
    @JsonName(name="img")
    public String imageKey;

    @JsonName(name = "type")
    public String typeName;
    @JsonView
    public ProductType productType;
    @JsonName(name = "lim")
    public int limit;
    @JsonName(name = "disp")
    public int displayOrder;
    @JsonName(name = "cash")
    public int cashAmount;
    @JsonName(name="crys")
    public int crystalBonus;
    @JsonType(type=Integer.class)
    @JsonName(name = "item")
    public ArrayList<Integer> itemIds;
    @JsonType(type=Integer.class)
    @JsonName(name = "cnt")
    public ArrayList<Integer> itemCounts;

    @JsonName(name="st")
    public int startTime;
    @JsonName(name="et")
    public int endTime;

    @JsonName(name="prom")
    private String promotion;
    @JsonView
    private ProductBonus bonus;
    @JsonName(name="pu")
    private boolean purchasable;

    public boolean isActiveAt(int time){
        return startTime <= time && time < endTime;
    }
    public ShopProduct toShopProduct() {
        // parentId must name an existing base product, because its fields are read right away.
        HardCurrencyProduct hardCurrency = CommonUtils.findById(HardCurrencyProduct.getBaseProducts(), parentId);

        ShopProduct product = new ShopProduct();
        product.productId = dataId;
        // The parent id is exposed as serverId only when the record has sub items. Otherwise
        // serverId is 0.
        product.serverId = hasSubItems ? parentId: 0;
        product.googleKey = hardCurrency.googleProductKey;
        product.naverKey = hardCurrency.naverProductKey;
        product.tStoreKey = hardCurrency.tStoreProductKey;
        product.appStoreKey = hardCurrency.appStoreProductKey;
        // typeName must exactly match a ProductType constant name, or valueOf throws.
        product.typeId = ProductType.valueOf(typeName).getIndex();
        product.displayOrder = displayOrder;
        product.title = title;
        product.subtitle = subtitle;
        product.productName = productName;
        product.imageKey = imageKey;
        product.limit = limit;
        // Parent baseCash 100 with its own cash 20 gives cashAmount 100 and bonusAmount 20.
        // Crystal bonuses 5 and 3 add up to 8.
        product.cashAmount = hardCurrency.baseCash;
        product.bonusAmount = cashAmount;
        product.crystalBonus = hardCurrency.allianceCrystalBonus + crystalBonus;
        // Null lists become new empty lists. Non-null lists are shared with this record.
        product.itemIds = itemIds==null ? new ArrayList<>(): itemIds;
        product.itemCounts = itemCounts==null ? new ArrayList<>(): itemCounts;
        product.price = hardCurrency.price;
        product.startTime = startTime;
        product.endTime = endTime;

        // A first-purchase product always gets limit 1 and an unbounded window, overriding the
        // loaded values.
        if(product.typeId == ProductType.FIRST_PURCHASE.getIndex()) {
            product.limit = 1;
            product.startTime = 0;
            product.endTime = Integer.MAX_VALUE;
        }
        // Goes through setBonus so the ordinal follows the enum. With no promotion the ordinal
        // becomes 0 (NONE).
        product.setBonus(getBonus());
        product.purchasable = purchasable;
        return product;
    }
    /**
     * Resolves the promotion name to a ProductBonus once and caches it. An unknown name makes
     * valueOf throw.
     */
    private ProductBonus getBonus() {
        if(bonus == null && promotion != null)
            bonus = ProductBonus.valueOf(promotion);
        return bonus;
    }
}
