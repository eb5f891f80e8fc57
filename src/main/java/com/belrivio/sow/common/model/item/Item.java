/*
 * Defines the item definitions read from data and the game effects they apply. Loading the Item
 * class registers ItemLoader and ItemInitializer with DataRegistry. The loader fills the shared
 * static items array, and the initializer resolves the named static item references and rebuilds
 * the catalog and ingredient registry from those items. Lookups by id go through DataRegistry,
 * while the purchasable searches scan the static array. useOn and applyFacilityBoost apply an
 * item's effectValue to a city, its player's inventory or its alliance, depending on the effect or
 * speedup type.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.helper.IngredientRegistry;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Item implements MapObject {
    public static final int MAX_CRYSTAL_COUNT = 2000;
    /**
     * Filled by ItemLoader and sorted by id. It stays null until that loader has run.
     */
    static Item[] items;
    public static Item ITEM_BEGINNER_PROTECTION;
    public static Item ITEM_FIRST_DEFEATED_PROTECTION;
    public static Item ITEM_CASH_GACHA;
    public static Item ITEM_CRYSTAL_GACHA;
    public static Item ITEM_SILVER_BOX_OPEN_KEY;
    public static Item ITEM_BRONZE_BOX_OPEN_KEY;
    public static Item ITEM_TELEPORT_TARGET_CASH;
    public static Item ITEM_TELEPORT_RANDOM_CASH;
    public static Item ITEM_TELEPORT_RANDOM_CRYSTAL;
    public static Item ITEM_TELEPORT_KINGDOM;

    public static Item ITEM_CHANGE_USER_NAME;
    public static Item ITEM_CHANGE_CITY_NAME;
    public static Item ITEM_RESET_LORD_SKILL;
    static ItemCatalog store = new ItemCatalog();
    static IngredientRegistry equipmentHelper = new IngredientRegistry();

    static {
        DataRegistry.register(new ItemLoader());
        DataRegistry.register(new ItemInitializer());
    }

    /**OrderItem이 같은 경우 정렬위해 custom compatator정의*/
    public static int compareByOrder(Item i1, Item i2) {
        // Orders ascend by order value, and ties are broken by descending quality. For example,
        // two items with order 5 and qualities 3 and 5 sort the quality 5 item first.
        return (i1.getOrder() == i2.getOrder()) ?
                Integer.compare(getEquipmentHelper().getQuality(i2), getEquipmentHelper().getQuality(i1))
                :
                Integer.compare(i1.getOrder(), i2.getOrder());
    }

    public static ItemCatalog getStore() {
        return store;
    }

    public static IngredientRegistry getEquipmentHelper() {
        return equipmentHelper;
    }

    /**
     * Returns the item only if its effect matches the expected one. Otherwise it throws a
     * GameException naming both the id and the expected effect.
     */
    public static Item getItemOfEffect(int id, ItemEffect effect) {
        Item item = getItem(id);
        if (item.getEffect() != effect) {
            throw new GameException(String.format("Invalid Item ID [%d] - not an expected effect [%s]",
                    id, effect.toString()));
        }
        return item;
    }

    /**
     * Returns the purchasable item with the highest order for the effect, or null if none exists.
     * Because the comparison is strict, ties keep the first match in array order.
     */
    public static Item findLatestPurchasable(ItemEffect effect) {
        Item item = null;
        Item[] items = getItems();
        for (Item item2 : items) {
            if (item2.purchasable && item2.effect == effect & (item == null || item.order < item2.order)) {
                item = item2;
            }
        }
        return item;
    }

    /**
     * The mirror of findLatestPurchasable: it keeps the lowest order, and ties keep the first
     * match in array order.
     */
    public static Item findEarliestPurchasable(ItemEffect effect) {
        Item item = null;
        Item[] items = getItems();
        for (Item item2 : items) {
            if (item2.purchasable && item2.effect == effect & (item == null || item.order > item2.order)) {
                item = item2;
            }
        }
        return item;
    }

    public static Item getItem(int id) {
        return (Item) DataRegistry.getById(id);
    }

    public static Item[] getItems() {
        return items;
    }

    private int id;
    private ItemType type;
    private int order;
    private int useLevel;
    private ItemEffect effect;
    private int effectValue;
    private int duration;
    private int price;
    private int limit;
    private boolean purchasable;
    private boolean specialUse;
    private String textKey;
    private Currency currency;
    private String imageKey;
    /**
     * Sale data from GameConfig, fetched on first use and then reused for this item.
     */
    private ItemSale dynamic;
    private ArrayList<ItemTierList> loadouts;
    private HashMap<String, String> loadout1;
    private HashMap<String, String> loadout2;
    private HashMap<String, String> loadout3;
    private HashMap<String, String> loadout4;
    private HashMap<String, String> loadout5;
    private HashMap<String, String> loadout6;

    /**
     * Package-private so ItemLoader can replace the string-keyed map read from JSON with one keyed
     * by HeroSkill.
     */
    HashMap<HeroSkill, Integer> townBuffs;

    public boolean isDynamic() {
        return getDynamicData().active;
    }

    private ItemSale getDynamicData() {
        if (dynamic == null) {
            dynamic = GameConfig.getInstance().getItemInfo(id);
        }
        return dynamic;
    }

    @Override
    public int getId() {
        return id;
    }

    public ItemType getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public int getUseLevel() {
        return useLevel;
    }

    public ItemEffect getEffect() {
        return effect;
    }

    public int getEffectValue() {
        return effectValue;
    }

    public int getDuration() {
        return duration;
    }

    public int getPrice() {
        return price;
    }

    public int getLimit() {
        // A limit of 0 in the data means no limit, reported as Integer.MAX_VALUE.
        return limit == 0 ? Integer.MAX_VALUE : limit;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public boolean isSpecialUse() {
        return specialUse;
    }

    public Currency getCurrency() {
        return currency;
    }

    public boolean isCashCurrency() {
        return currency == Currency.CASH;
    }

    public boolean isCrystalCurrency() {
        return currency == Currency.CRYSTAL;
    }

    @Override
    public String getTitle() {
        // Equipment ingredients are titled as the item name followed by the quality name in
        // parentheses, with the quality text keyed by useLevel. Other items pass effect value,
        // duration and use level, raw and formatted, as arguments to their text.
        return (getType() == ItemType.EQUIPMENT_INGREDIENT)
                ? MessageFormat.format("{1} ({0})",
                TextManager.getText("item", String.format("ingredient.quality.%d.name", useLevel)),
                TextManager.getText("item", String.format("%s.name", textKey)))
                : TextManager.getText("item", String.format("%s.name", textKey),
                effectValue, CommonUtils.formatDuration(effectValue),
                duration, CommonUtils.formatDuration(duration), useLevel);
    }

    @Override
    public String getDescText() {
        return TextManager.getText("item", String.format("%s.desc", textKey),
                effectValue, CommonUtils.formatDuration(effectValue),
                duration, CommonUtils.formatDuration(duration), useLevel);
    }

    public String getEffectText()
    {
        // Title items show their own description. Every other item uses the effect's shared
        // description.
        return (getEffect() == ItemEffect.WONDER_TITLE) ? getDescText() : getEffect().getDescription();
    }

    public String getTitleImagePath() {
        return MessageFormat.format("images/title/{0}.png",imageKey);
    }

    @Override
    public String getImagePath() {
        return MessageFormat.format("images/item_icon/{0}.jpg",imageKey);
    }

    @Override
    public String getImageUrl() {
        // Title items use a small title image, and other items use an icon mark image.
        return (effect == ItemEffect.WONDER_TITLE) ? String.format("images/title_s/%s_s.png",imageKey) : MessageFormat.format("images/icon/mark_{0}.png",imageKey);
    }

    @Override
    public ResearchRequirement getRequirement() {
        // Items carry no research requirement, cost or city availability through the MapObject
        // interface, so these return null or false.
        return null;
    }

    @Override
    public ResourceCost getCost() {
        return null;
    }

    @Override
    public boolean isAvailableFor(City city) {
        return false;
    }

    public boolean isRegularUse() {
        return !isSpecialUse();
    }

    public boolean isTeleport() {
        ItemEffect effect = getEffect();
        return effect == ItemEffect.TELEPORT_RANDOM || effect == ItemEffect.TELEPORT_TARGET;
    }

    public boolean isAvailableFor(int now) {
        // Whether the item is on sale at the given time is decided by its GameConfig sale data.
        return getDynamicData().isSaleActive(now);
    }

    private boolean isResourceEffect() {
        ItemEffect effect = getEffect();
        return (effect == ItemEffect.ADD_FOOD)
                || (effect == ItemEffect.ADD_WOOD)
                || (effect == ItemEffect.ADD_STONE)
                || (effect == ItemEffect.ADD_ORE)
                || (effect == ItemEffect.ADD_GOLD)
                || (effect == ItemEffect.CITIZENSHIP);
    }

    public boolean isProduction() {
        boolean result = false;
        if (effect != null) {
            switch (effect) {
                case PRODUCTION_FOOD:
                case PRODUCTION_WOOD:
                case PRODUCTION_STONE:
                case PRODUCTION_ORE:
                case PRODUCTION_GOLD:
                    result = true;
                    break;
            }
        }
        return result;
    }

    public boolean isDefense() {
        boolean result = false;
        if(effect != null)
        {
            switch(effect)
            {
                case BLOCK_MELEE:
                case BLOCK_RANGED:
                case BLOCK_RIDER:
                case ENCHANT_AP:
                case ENCHANT_HP:
                case INCREASE_BATTLE_XP:
                case INCREASE_COMBINE_XP:
                case PROTECT_CITY:
                case SPEEDUP_MARCH:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Builds a fresh Resources with only the one field that matches the effect set, then adds it
     * to the city. Any other effect adds an empty gain.
     */
    private void applyResources(City city) {
        int value = getEffectValue();
        Resources resources = new Resources();
        switch (getEffect()) {
            case ADD_FOOD:
                resources.food = value;
                break;
            case ADD_WOOD:
                resources.wood = value;
                break;
            case ADD_STONE:
                resources.stone = value;
                break;
            case ADD_ORE:
                resources.ore = value;
                break;
            case ADD_GOLD:
                resources.gold = value;
                break;
            case CITIZENSHIP:
                resources.population = value;
                break;
            default:
                break;
        }
        city.addResourcesGain(resources);
    }

    /**
     * Resource effects are granted at once, production and defense effects become timed items on
     * the city, and cash, crystal and alliance research point effects go to the owning player. Any
     * other effect does nothing here.
     */
    public void useOn(City city) {
        ItemEffect effect = getEffect();
        if (isResourceEffect()) {
            applyResources(city);
        }else if(isProduction())
        {
            city.addTimedItem(this);
        }
        else {
            if (isDefense())
            {
                city.addTimedItem(this);
            }
            else if (effect == ItemEffect.ADD_CASH) {
                city.getPlayer().getInventory().addCash(getEffectValue());
            } else if (effect == ItemEffect.ADD_CRYSTAL) {
                city.getPlayer().getInventory().addCrystals(getEffectValue());
            }
            else if(effect == ItemEffect.ALLIANCE_RESEARCH_POINT)
            {
                city.getPlayer().getAllianceManager().addResearchPoints(getEffectValue(), city.getPlayer().getSecond());
            }
        }
    }

    /**
     * Built once from loadout1 to loadout6 in slot order, skipping null slots, and then cached. If
     * loadout1 is null, index 0 holds loadout2.
     */
    public ArrayList<ItemTierList> getLoadouts() {
        if (loadouts == null) {
            loadouts = new ArrayList<>();
            if (loadout1 != null) {
                loadouts.add(ItemTierList.parse(loadout1));
            }
            if (loadout2 != null) {
                loadouts.add(ItemTierList.parse(loadout2));
            }
            if (loadout3 != null) {
                loadouts.add(ItemTierList.parse(loadout3));
            }
            if (loadout4 != null) {
                loadouts.add(ItemTierList.parse(loadout4));
            }
            if (loadout5 != null) {
                loadouts.add(ItemTierList.parse(loadout5));
            }
            if (loadout6 != null) {
                loadouts.add(ItemTierList.parse(loadout6));
            }
        }
        return loadouts;
    }

    /**
     * Advances the city queue named by the speedup type by effectValue. Types not listed are
     * ignored.
     */
    public void applyFacilityBoost(City city, SpeedupType type) {
        int value = getEffectValue();
        switch (type) {
            case CONSTRUCTION:
                city.construction.addProgress(value);
                break;
            case TRAIN:
                city.training.accelerate(value);
                break;
            case TRAIN_WALL:
                city.wallTraining.accelerate(value);
                break;
            case STUDY:
                city.study.accelerate(value);
                break;
            case TREATMENT:
                city.treatment.accelerate(value);
                break;
            case CRAFT:
                city.getCraft().addProgress(value);
                break;
            default:
        }
    }

    public boolean meetsLevel(Player player) {
        // A useLevel of 0 means no level requirement. Otherwise a display level equal to useLevel
        // passes, so level 10 meets useLevel 10.
        return (useLevel == 0) || (player.getDisplayLevel() >= useLevel);
    }

    public String getTextKey() {
        return textKey;
    }

    public int getTownBuff(HeroSkill skill)
    {
        // Items without town buffs report 0 for every skill.
        return townBuffs == null ? 0 : CommonUtils.unboxInt(townBuffs.get(skill));
    }

    public HashMap<HeroSkill, Integer> getTownBuffs()
    {
        return townBuffs;
    }
}
