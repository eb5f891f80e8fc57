/*
 * Models one equipment crafting recipe loaded from JSON data, and answers crafting questions about
 * it: whether a player may craft it with given ingredients, what it costs after city skill
 * reductions, how quality chances spread over the ingredients' levels, and how sell price and mod
 * counts scale with quality or rank. validateIngredients and the mod-count methods rely on
 * EquipmentRecipeLoader having sorted ingredientTypes and replaced a null baseMods, so recipe data
 * should come through that loader before these methods run.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.item.Item;

import java.util.Arrays;

public class EquipmentRecipe implements MapObject {
    /**
     * Filled by EquipmentRecipeLoader and sorted by id there.
     */
    static EquipmentRecipe[] recipes;

    /**
     * Row n holds the percentages for crafting with n ingredients; column k is the chance moved to
     * the quality k steps above the lowest ingredient level, and column 0 is zero in every
     * non-empty row.
     */
    private static final int[][] QUALITY_TABLE = new int[][] {
            {},
            { 0 },
            { 0, 50, 25, 10 },
            { 0, 33, 10, 3 },
            { 0, 25, 5, 1 },
            { 0, 20, 4, 1 }
    };

    static {
        // Hands the loader to DataRegistry when this class is first initialized.
        DataRegistry.register(new EquipmentRecipeLoader());
    }

    private int id;
    private int rank;
    private String textKey;
    private String imageKey;
    private EquipmentSlot slot;
    private TroopType heroTypeConstraint;
    /**
     * Effect values the ingredients must match, sorted ascending by the loader; null means the
     * recipe takes no ingredients.
     */
    int[] ingredientTypes;
    private ResourceCost cost;
    private ResearchRequirement requirement;
    private int sellPrice;
    /**
     * The loader replaces a missing array with an empty one.
     */
    int[] baseMods;

    public static EquipmentRecipe findById(int recipeId) {
        return (EquipmentRecipe) DataRegistry.getById(recipeId);
    }

    public static EquipmentRecipe[] getAll() {
        return recipes;
    }

    /**
     * Returns one percentage per EquipmentQuality index, and the entries add up to 100. Item use
     * levels minus one serve as quality indices, so they must fall inside the quality range.
     */
    public static int[] computeQualityDistribution(City city, int[] itemIds) {
        // QUALITY_TABLE is indexed by the ingredient count
        if( QUALITY_TABLE.length <= itemIds.length ) {
            throw new GameException();
        }

        final int[] itemLevels = new int[itemIds.length];
        // Starts at the quality count so that any real ingredient level lowers it.
        int minItemLevel = EquipmentQuality.count();
        for (int i = 0; i < itemIds.length; i++) {
            int level = Item.getItem(itemIds[i]).getUseLevel() - 1;
            itemLevels[i] = level;
            minItemLevel = Math.min(minItemLevel, level);
        }

        final int[] qs = QUALITY_TABLE[itemIds.length];
        final int[] res = new int[EquipmentQuality.count()];

        int sum = 100;
        // Each ingredient above the lowest level moves qs[offset] percent to its own quality, with
        // offset capped at the last column. For use levels 2 and 4, levels are 1 and 3, min is 1
        // and the row is {0, 50, 25, 10}; the second item has offset 2, so res[3] = 25 and sum =
        // 75.
        for (int itemLevel : itemLevels) {
            final int offset = Math.min(itemLevel - minItemLevel, qs.length - 1);
            res[minItemLevel + offset] += qs[offset];
            sum -= qs[offset];
        }

        // calculate upper grade chance
        if (minItemLevel + 1 < res.length) {
            final int upper = Math.min(sum, city.getSkillValue(HeroSkill.INCREASE_UPPER_GRADE_EQUIPMENT_PROB));
            res[minItemLevel + 1] += upper;
            sum -= upper;
        }

        // The remainder goes to the lowest quality; overwriting is harmless because only offset-0
        // items, which add 0, landed here.
        res[minItemLevel] = sum;

        return res;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return TextManager.getText("equipment", String.format("%s.name", textKey), new Object[0]);
    }

    @Override
    public String getDescText() {
        return null;
    }

    /**
     * Runs the checks in a fixed order and throws the ErrorCode exception of the first one that
     * fails: research requirement, an active craft in the city (only when validateExistingCraft),
     * ingredient types, inventory holdings, then the skill-reduced cost (only when
     * validateResource).
     */
    public void validateCraft(Player player, int[] ingredients, boolean validateExistingCraft, boolean validateResource) {
        if (!player.getCity().meetsRequirement(this.requirement)) {
            throw ErrorCode.GENERAL_PREREQUISITE.toException();
        }

        if (validateExistingCraft && player.getCity().getCraft().isActive()) {
            throw ErrorCode.EQUIPMENT_ALREADY_CRAFTING.toException();
        }

        // Ingredient types are checked before inventory, so a wrong mix reports invalid
        // ingredients rather than missing items.
        validateIngredients(ingredients);

        if (!player.getInventory().hasItems(ingredients)) {
            throw ErrorCode.GENERAL_INSUFFICIENT_ITEM.toException();
        }

        if (validateResource && !player.getCity().canAfford(getReducedCost(player.getCity()))) {
            throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
        }
    }

    /**
     * Matches the ingredients as a multiset: their effect values are sorted and compared position
     * by position with the sorted ingredientTypes, so ingredient order does not matter. A recipe
     * without ingredientTypes accepts only null or an empty array.
     */
    private void validateIngredients(int[] ingredients) {
        if (this.ingredientTypes == null) {
            if (ingredients != null && ingredients.length > 0) {
                throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
            }
        } else if (ingredients == null || this.ingredientTypes.length != ingredients.length) {
            throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
        } else {
            final int[] itemEffectValues = new int[ingredients.length];
            for (int i = 0; i < ingredients.length; i++) {
                itemEffectValues[i] = Item.getItem(ingredients[i]).getEffectValue();
            }
            Arrays.sort(itemEffectValues);
            for (int i = 0; i < itemEffectValues.length; i++) {
                if (itemEffectValues[i] != this.ingredientTypes[i]) {
                    throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
                }
            }
        }
    }

    @Override
    public ResearchRequirement getRequirement() {
        return requirement;
    }

    public int[] getIngredientTypes() {
        return ingredientTypes;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public TroopType getHeroTypeConstraint() {
        return heroTypeConstraint;
    }

    public int getRank() {
        return rank;
    }

    public int[] getBaseMods() {
        return baseMods;
    }

    @Override
    public ResourceCost getCost() {
        return cost;
    }

    /**
     * Applies the city's REDUCE_CRAFT_COST skill value through ResourceCost.reducedBy; getCost
     * returns the unreduced cost.
     */
    public ResourceCost getReducedCost(City city) {
        return cost.reducedBy(city.getSkillValue(HeroSkill.REDUCE_CRAFT_COST));
    }

    @Override
    public boolean isAvailableFor(City city) {
        return !city.getCraft().isActive();
    }

    public int getCraftTime() {
        // A recipe without a cost takes zero time.
        return this.cost == null ? 0 : this.cost.time;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getImageKey() {
        return imageKey;
    }

    @Override
    public String getImagePath() {
        return String.format("images/equipments/%s.jpg", imageKey);
    }

    @Override
    public String getImageUrl() {
        return getImagePath();
    }

    public String getHeroType() {
        return heroTypeConstraint.getIconPath();
    }

    /**
     * Scales linearly with the quality index: a base of 100 at index 2 gives 300.
     */
    public int getSellPrice(EquipmentQuality quality) {
        return sellPrice * (quality.getIndex() + 1);
    }

    public int getModCount(EquipmentQuality quality) {
        // Half the quality's one-based level, rounded down and capped by the base mod count;
        // ordinal 3 gives 2 when there are at least two base mods.
        return Math.min((quality.ordinal() + 1) / 2, getBaseMods().length);
    }

    public int getRemainingModCount(EquipmentQuality quality) {
        // Mods not covered by base mods out of ordinal + 1 in total; ordinal 3 with one base mod
        // gives 4 - 1 = 3.
        return quality.ordinal() + 1 - getModCount(quality);
    }

    public int getModCountForRank(int rank) {
        // Same rule as getModCount, with rank in place of ordinal + 1.
        return Math.min(rank / 2, getBaseMods().length);
    }

    public int getRemainingModCountForRank(int rank) {
        return rank - getModCountForRank(rank);
    }
}
