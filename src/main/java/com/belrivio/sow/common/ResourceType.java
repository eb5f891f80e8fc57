/*
 * Lists the game's resource kinds and maps each to a display name from TextManager's "ui" texts,
 * an item icon path and a mark icon path. Indexes follow declaration order, so
 * fromIndex(getIndex()) returns the same constant. Each switch names all six constants, and its
 * default throws GameException.
 */
package com.belrivio.sow.common;

import com.belrivio.sow.common.i18n.TextManager;

public enum ResourceType {
    GOLD, FOOD, WOOD, STONE, ORE, POPULATION;

    /**
     * Valid indexes are 0 to 5, with POPULATION at 5; anything else throws
     * ArrayIndexOutOfBoundsException. values() builds a fresh array on each call.
     */
    public static ResourceType fromIndex(int index) {
        return ResourceType.values()[index];
    }

    // POPULATION is not counted
    public static int count() {
        // Hard-coded, so looping fromIndex over 0 to count()-1 covers GOLD through ORE. Inserting
        // a constant before POPULATION requires changing this number.
        return 5;
    }

    public int getIndex() {
        // Reordering the constants changes every index and anything stored by index.
        return ordinal();
    }

    public String getName() {
        switch (this) {
        case GOLD:
            return TextManager.getText("ui", "resource.gold");
        case FOOD:
            return TextManager.getText("ui", "resource.food");
        case WOOD:
            return TextManager.getText("ui", "resource.wood");
        case STONE:
            return TextManager.getText("ui", "resource.stone");
        case ORE:
            return TextManager.getText("ui", "resource.ore");
        case POPULATION:
            return TextManager.getText("ui", "resource.population");
        default:
            // Reached only by a constant added without a case here.
            throw new GameException("invalid resource type");
        }
    }

    public String getIconPath() {
        switch (this) {
        case GOLD:
            return "images/item_icon/gold.jpg";
        case FOOD:
            return "images/item_icon/food.jpg";
        case WOOD:
            return "images/item_icon/wood.jpg";
        case STONE:
            return "images/item_icon/stone.jpg";
        case ORE:
            return "images/item_icon/ore.jpg";
        case POPULATION:
            return "images/item_icon/citizen1000.jpg";
        default:
            throw new GameException("invalid resource type");
        }
    }

    public String getMarkIconPath() {
        switch (this) {
        case GOLD:
            return "images/icon/mark_gold.png";
        case FOOD:
            return "images/icon/mark_food.png";
        case WOOD:
            return "images/icon/mark_wood.png";
        case STONE:
            return "images/icon/mark_stone.png";
        case ORE:
            // ORE maps to the image named mark_iron, not mark_ore.
            return "images/icon/mark_iron.png";
        case POPULATION:
            return "images/icon/mark_population.png";
        default:
            throw new GameException("invalid resource type");
        }
    }
}
