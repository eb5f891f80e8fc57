/*
 * Names the four sections of the forge menu and supplies each one's title, description, icon path
 * and status line. Text comes from the ui text table by fixed keys, and icons are fixed image
 * paths. getCraftingMessage reads the city's current craft, and only CraftEquipment ever returns a
 * non-empty status.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;

enum ForgePage {
    CraftEquipment,
    CombineIngredient,
    EquipmentInventory,
    IngredientInventory;

    public String getCraftingMessage(City player) {
        // Pages other than CraftEquipment, and CraftEquipment with no active craft, return this
        // empty string.
        String message = "";
        switch (this) {
            case CraftEquipment:
                if (player.getCraft().isActive()) {
                    // The message names the recipe of the craft in progress.
                    message = TextManager.getText("ui", "forge.equipment.crafting", player.getCraft().getRecipe().getTitle());
                }
                break;
        }
        return message;
    }

    public String getTitle() {
        switch (this) {
            case CraftEquipment:
                return TextManager.getText("ui", "forge.equipment.craft.title");
            case CombineIngredient:
                return TextManager.getText("ui", "forge.ingredient.combine.title");
            case EquipmentInventory:
                return TextManager.getText("ui", "forge.equipment.inventory.title");
            case IngredientInventory:
                return TextManager.getText("ui", "forge.ingredient.inventory.title");
        }
        // Every current constant returns inside the switch, so this throw is reached only if a
        // constant is added without a matching case.
        throw new GameException("invalid page");
    }

    public String getDescription() {

        switch (this) {
            case CraftEquipment:
                return TextManager.getText("ui", "forge.equipment.craft.desc");
            case CombineIngredient:
                return TextManager.getText("ui", "forge.ingredient.combine.desc");
            case EquipmentInventory:
                return TextManager.getText("ui", "forge.equipment.inventory.desc");
            case IngredientInventory:
                return TextManager.getText("ui", "forge.ingredient.inventory.desc");
        }
        throw new GameException("invalid page");
    }

    public String getIconPath() {
        switch (this) {
            case CraftEquipment:
                return "images/icon/mark_equipmentMake.png";
            case CombineIngredient:
                return "images/icon/mark_ingredientMix.png";
            case EquipmentInventory:
                return "images/icon/mark_equipmentInven.png";
            case IngredientInventory:
                 return "images/icon/mark_ingredientInven.png";
        }
        throw new GameException("invalid page");
    }
}
