/*
 * Store product record exchanged as JSON with short keys. It is built by HardCurrencyProduct or
 * ShopProductData. It answers time-window, purchase-limit and localized-text questions. Type and
 * bonus are kept as ordinals (typeId, bonusOrdinal) and turned into enum caches on first read, and
 * setBonus keeps the ordinal in step with the cache.
 */
package com.belrivio.sow.common.model.shop;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.LocalizedText;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;

public class ShopProduct {

    /**
     * 600, in the same unit as startTime and endTime.
     */
    private static final int timeMargin = 10 * 60;

    @JsonName(name="_id")
    public int productId;
    @JsonName(name="sid")
    public int serverId;

    @JsonName(name="k_g")
    public String googleKey;
    @JsonName(name="k_n")
    public String naverKey;
    @JsonName(name="k_t")
    public String tStoreKey;
    @JsonName(name="k_a")
    public String appStoreKey;

    @JsonName(name="type")
    public int typeId;
    @JsonName(name="disp")
    public int displayOrder;

    @JsonName(name="text")
    public String textKey;
    @JsonName(name="img")
    public String imageKey;

    @JsonName(name="cash")
    public int cashAmount;
    @JsonName(name="bon")
    public int bonusAmount;
    @JsonName(name="crys")
    public int crystalBonus;

    @JsonType(type=Integer.class)
    @JsonName(name="item")
    public ArrayList<Integer> itemIds;
    @JsonType(type=Integer.class)
    @JsonName(name="cnt")
    public ArrayList<Integer> itemCounts;

    @JsonName(name="price")
    public int price;
    @JsonName(name="lim")
    public int limit;

    @JsonName(name="st")
    public int startTime;
    @JsonName(name="end")
    public int endTime;
    @JsonName(name="tit")
    public LocalizedText title;
    @JsonName(name="sub")
    public LocalizedText subtitle;
    @JsonName(name="pr_n")
    public String productName;
    @JsonName(name="pu")
    public boolean purchasable;

    @JsonName(name="pt")
    private int bonusOrdinal;
    @JsonView
    private ProductType productType;
    @JsonView
    private ProductBonus bonus;

    /**
     * Half-open window: active at startTime, inactive from endTime on.
     */
    public boolean isActiveAt(int time) {
        return startTime <= time && time < endTime;
    }
    // Sale period widened by a margin on both sides; an open-ended sale has no upper bound.
    public boolean isWithinWindow(int time) {
        // Skipping endTime + timeMargin for MAX_VALUE avoids int overflow to a negative bound that
        // would reject every time. For example, start 1000 and end 2000 accept 400 through 2599.
        if (endTime == Integer.MAX_VALUE) {
            return startTime - timeMargin <= time;
        }
        return startTime - timeMargin <= time && time < endTime + timeMargin;
    }
    public String getPriceName() {
        return TextManager.getText("currency", String.format("price.%d" + ".name", price));
    }

    /**
     * Cached after the first call. A typeId outside the ProductType range throws.
     */
    public ProductType getProductType() {
        if(productType == null)
            productType = ProductType.fromIndex(typeId);
        return productType;
    }
    /**
     * A limit of 0 means unlimited. Otherwise the player's recorded purchase count of this product
     * must stay below the limit.
     */
    public boolean isPurchasableBy(Player player) {
        return limit == 0 || player.getAcquisition().getPurchaseCount(productId) < limit;
    }
    /**
     * NORMAL products take their name from textKey. Other types use title, so those types need a
     * title set.
     */
    public String getDisplayName() {
        return getProductType() == ProductType.NORMAL
                ? TextManager.getText("currency", String.format("%s" + ".name", textKey))
                : title.localize(TextManager.getLocale());
    }
    /**
     * Only non-NORMAL products carry a subtitle.
     */
    public String getSubtitle() {
        if (getProductType() == ProductType.NORMAL)
            throw new GameException("Normal currency hasn't sub title");
        return subtitle.localize(TextManager.getLocale());
    }
    public String getImagePath() {
        return String.format("images/item_icon" + "/%s.jpg", imageKey);
    }
    /**
     * Resolves the ordinal once. A bonusOrdinal of 0 gives NONE.
     */
    public ProductBonus getBonus() {
        if(bonus == null)
            bonus = ProductBonus.fromIndex(bonusOrdinal);
        return bonus;
    }
    /**
     * Keeps bonusOrdinal matching the cached enum. Passing null writes 0, so getBonus still
     * returns null while the cache stays null, and it resolves the ordinal to NONE once the cache
     * is empty.
     */
    public void setBonus(ProductBonus bonus) {
        this.bonus = bonus;
        bonusOrdinal = bonus == null ? 0 : bonus.getIndex();
    }
    public boolean isPurchasable() {
        return purchasable;
    }
}
