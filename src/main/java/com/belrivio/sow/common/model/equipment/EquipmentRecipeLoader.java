/*
 * Reads data/equipmentRecipe.json into EquipmentRecipe.recipes, sorts the records by id,
 * normalizes each one and returns the array as the provider result for DataRegistry.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.Arrays;

final class EquipmentRecipeLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return loadRecipes();
    }

    public DataRecord[] loadRecipes() {
        EquipmentRecipe.recipes = CommonUtils.loadJson(EquipmentRecipe[].class, "data/equipmentRecipe.json");
        CommonUtils.sortById(EquipmentRecipe.recipes);

        for (EquipmentRecipe recipe : EquipmentRecipe.recipes) {
            // validateIngredients compares against sorted effect values, so this order must be
            // ascending.
            if (recipe.ingredientTypes != null) {
                Arrays.sort(recipe.ingredientTypes);
            }

            // An empty array keeps baseMods.length in the mod-count methods from failing on
            // recipes without base mods.
            if (recipe.baseMods == null) {
                recipe.baseMods = new int[0];
            }
        }

        return EquipmentRecipe.recipes;
    }
}
