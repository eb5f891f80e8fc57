/*
 * Holds the process-wide game configuration parsed from JSON: repeatable quest ids, per-item sale
 * info, banners and currency products. setInstance installs a config, substituting an empty one
 * for null, and sorts its banners by priority; getInstance returns whatever was last set, null
 * before any call. Getters replace missing lists with empty ones and missing item info with a
 * shared default.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.chat.LinkItem;
import com.belrivio.sow.common.model.item.ItemSale;
import com.belrivio.sow.common.model.shop.ShopProductData;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GameConfig {
    private static GameConfig instance;

    public static void setInstance(final GameConfig inInstance) {
        // The null fallback is chosen in this local before the static field is published.
        GameConfig instance = inInstance;
        if (instance == null) {
            instance = new GameConfig();
        }
        GameConfig.instance = instance;
        if (instance.banners != null) {
            // Sorting on install lets getBanners callers see priority order without sorting again.
            Collections.sort(instance.banners, new BannerComparator());
        }
    }

    public static GameConfig getInstance() {
        return GameConfig.instance;
    }

    @JsonType(type = Integer.class)
    @JsonName(name = "repeatQuestIds")
    private ArrayList<Integer> repeatQuestIds;

    @JsonDictionary(types = { Integer.class, ItemSale.class })
    @JsonName(name = "itemInfo")
    private HashMap<Integer, ItemSale> itemInfo;

    @JsonType(type = LinkItem.class)
    @JsonName(name = "banners")
    private ArrayList<LinkItem> banners;

    @JsonType(type = ShopProductData.class)
    @JsonName(name = "currencyProducts")
    private ArrayList<ShopProductData> currencyProducts;

    public ArrayList<Integer> getRepeatQuestIds() {
        if (this.repeatQuestIds == null) {
            // The empty list is stored, so later calls and callers' additions share it.
            this.repeatQuestIds = new ArrayList<>();
        }
        return this.repeatQuestIds;
    }

    public ItemSale getItemInfo(final int id) {
        ItemSale sale;
        if (this.itemInfo == null) {
            // With no item info at all, or none for this id, the shared ItemSale default is
            // returned rather than null.
            sale = ItemSale.getInstance();
        }
        else {
            sale = this.itemInfo.get(id);
            if (sale == null) {
                sale = ItemSale.getInstance();
            }
        }
        return sale;
    }

    public ArrayList<LinkItem> getBanners() {
        if (this.banners == null) {
            // Stored like the quest ids, so callers always get the same list.
            this.banners = new ArrayList<>();
        }
        return this.banners;
    }

    public ArrayList<ShopProductData> getCurrencyProducts() {
        if (this.currencyProducts == null) {
            this.currencyProducts = new ArrayList<>();
        }
        return this.currencyProducts;
    }
}
