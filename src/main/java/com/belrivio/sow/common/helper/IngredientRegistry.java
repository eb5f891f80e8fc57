/*
 * Indexes equipment-ingredient items by quality (the item's use level) and sub key (its effect
 * value), split into core and normal tables, and answers lookups, names, icon paths and crafting
 * checks from them. rebuild must run first: every other lookup reads the maps it fills, and
 * getBucket, find and getTotalRequired throw NullPointerException for a quality that has no table.
 * A sub key of 100 or more marks a core ingredient, in both rebuild and isCore.
 * getCraftableRecipes adds up a player's stock per sub key and checks each recipe's grouped
 * ingredient needs against it.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.EquipmentQuality;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class IngredientRegistry {
    /**
     * Sub keys at or above this value go to the core tables, so 99 is normal and 100 is core.
     */
    private static final int CORE_QUALITY_THRESHOLD = 100;
    /**
     * Outer key is quality, inner key is sub key; rebuild allows one item per quality and sub key
     * pair.
     */
    private HashMap<Integer, HashMap<Integer, Item>> coreIngredients = new HashMap<>();
    private HashMap<Integer, HashMap<Integer, Item>> normalIngredients = new HashMap<>();
    /**
     * Filled by rebuild with the sub key as key, keeping the first item seen for each.
     */
    private HashMap<Integer, Item> byItemId = new HashMap<>();
    /**
     * Cache for getIngredients, filled on the first call that finds it empty.
     */
    private ArrayList<Item> ingredientList = new ArrayList<>();

    public void rebuild(){
        coreIngredients.clear();
        normalIngredients.clear();

        for(Item item : Item.getItems()) {
            if(item.getType() != ItemType.EQUIPMENT_INGREDIENT) {
                continue;
            }

            int quality = getQuality(item);
            int subKey = getSubKey(item);
            HashMap<Integer, HashMap<Integer, Item>> bucket;

            if(subKey < CORE_QUALITY_THRESHOLD) {
                bucket = normalIngredients;
            } else {
                bucket = coreIngredients;
            }

            if(!bucket.containsKey(quality)) {
                bucket.put(quality, new HashMap<Integer, Item>());
            }

            // A second item with the same quality and sub key in the same table stops the rebuild
            // with an exception.
            if(bucket.get(quality).containsKey(subKey)) {
                // duplicated key
                throw new GameException(
                        String.format("duplicated ingredient item! ID: %d", item.getId()));
            }

            bucket.get(quality).put(subKey, item);
            // Later items with a sub key already present leave the earlier entry in place.
            if(!byItemId.containsKey(getSubKey(item))) {
                byItemId.put(getSubKey(item), item);
            }
        }
    }

    public ArrayList<Item> getIngredients() {
        // one item from each bucket, normal ones first
        if(ingredientList.size() == 0) {
            for(HashMap<Integer, Item> bucket : normalIngredients.values()) {
                Item last = bucket.values().iterator().next();
                ingredientList.add(last);
            }

            for(HashMap<Integer, Item> bucket : coreIngredients.values()) {
                Item last = bucket.values().iterator().next();
                ingredientList.add(last);
            }
        }

        return ingredientList;
    }

    public Item findById(int itemId) {
        return byItemId.get(itemId);
    }

    public Collection<Item> getBucket(boolean core, int quality) {
        // A quality with no table returns null from get, so the call throws NullPointerException.
        return (core ? coreIngredients : normalIngredients).get(quality).values();
    }

    public String getName(Item item) {
        if(item.getType() != ItemType.EQUIPMENT_INGREDIENT) {
            throw new GameException("invalid item type, allowed EQUIPMENT_INGREDIENT only");
        }

        // Quality is one-based and the quality index is zero-based, so quality 1 uses index 0.
        String qString = EquipmentQuality.fromIndex(getQuality(item) - 1).getLocalizedName();
        return isCore(item) ?
                TextManager.getText("item", "ingredient.core.name", qString) :
                TextManager.getText("item", "ingredient.normal.name", qString);
    }

    public String getMarkIconPath(Item item) {
        return isCore(item) ?
                String.format("images/icon/mark_core_q%d.png", getQuality(item)) :
                String.format("images/icon/mark_ingredient_q%d.png", getQuality(item));
    }

    public String iconPathById(int itemId) {
        return String.format("images/item_icon/%s.jpg", findById(itemId).getTextKey());
    }

    public String displayName(int itemId) {
        return TextManager.getText("item", String.format("%s.name", findById(itemId).getTextKey()));
    }

    public Item getLowerIngredient(Item item) {
        // Quality 1 has no lower step and throws the invalid-ingredients error.
        int quality = getQuality(item);
        if(quality == 1) {
            throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
        }

        // Same core flag and sub key one quality down, e.g. quality 3 sub key 105 gives the core
        // item at quality 2, sub key 105.
        return find(isCore(item),quality - 1, getSubKey(item));
    }

    public Item find(boolean core, int quality, int subKey) {
        return (core ? coreIngredients : normalIngredients).get(quality).get(subKey);
    }

    public int getTotalRequired(Player player, boolean core, int quality) {
        int required = 0;

        // Adds getPreviousRequired for every item in the chosen table at this quality.
        for(Item item : (core ? coreIngredients : normalIngredients).get(quality).values()) {
            required += getPreviousRequired(player, item);
        }

        return required;
    }

    /**
     * Player's stock of the next lower quality ingredient, divided by four
     * @param player player whose inventory is read
     * @param item ingredient item
     * @return zero for the lowest quality, else the lower ingredient count divided by four
     */
    public int getPreviousRequired(Player player, Item item) {
        int required = 0;

        if(getQuality(item) != 1) {
            Item previousOne = find(isCore(item), getQuality(item) - 1, getSubKey(item));
            // Integer division, so 10 lower items give 2 and 3 give 0.
            required = player.getInventory().getItemCount(previousOne.getId()) / 4;
        }

        return required;
    }

    public static List<Item> listByEffectValue(Player player, int subKey) {
        List<Item> ingredients = new ArrayList<>();
        // Matches any inventory item by effect value alone, without checking its type.
        for(Item item : player.getInventory().getAllItems()) {
            if(item.getEffectValue() == subKey) {
                ingredients.add(item);
            }
        }

        return ingredients;
    }

    public boolean isCore(Item item) {
        return item.getType() == ItemType.EQUIPMENT_INGREDIENT &&
                CORE_QUALITY_THRESHOLD <= item.getEffectValue();
    }

    public int getQuality(Item item) {
        return item.getUseLevel();
    }

    public int getSubKey(Item item) {
        return item.getEffectValue();
    }

    public HashMap<EquipmentRecipe, Integer> getCraftableRecipes(Player player,
                                                                 Collection<EquipmentRecipe> recipes){
        HashMap<Integer, Integer> inventoryMap = new HashMap<>();
        // Counts are added up per sub key, so items of different quality with the same sub key
        // share one total.
        for(Item item : player.getInventory().getItemsByType(ItemType.EQUIPMENT_INGREDIENT)){
            CommonUtils.addToCount(inventoryMap, Item.getEquipmentHelper().getSubKey(item),
                    player.getInventory().getItemCount(item.getId()));
        }

        HashMap<EquipmentRecipe, Integer> craftableRecipes = new HashMap<>();
        for(EquipmentRecipe recipe : recipes){
            if(!player.getCity().meetsRequirement(recipe.getRequirement())){
                continue;
            }

            // ingredient types come grouped; each run must be covered by the inventory
            boolean craftable = true;
            // Zero marks that no run has started yet.
            int currentType = 0, required = 0;
            // Types 101, 101, 5 become a run of 101 needing 2, then a run of 5 needing 1.
            for(int typeKey : recipe.getIngredientTypes()){
                if(typeKey != currentType){
                    if(currentType != 0){
                        craftable = craftable &
                                CommonUtils.unboxInt(inventoryMap.get(currentType)) >= required;
                    }
                    currentType = typeKey;
                    required = 1;
                } else {
                    ++required;
                }
            }
            // The loop only checks a run when the type changes, so the final run is checked here.
            craftable = craftable &
                    CommonUtils.unboxInt(inventoryMap.get(currentType)) >= required;
            if(craftable){
                // Each recipe that passes is stored with count 1.
                CommonUtils.addToCount(craftableRecipes, recipe, 1);
            }
        }

        return craftableRecipes;
    }
}
