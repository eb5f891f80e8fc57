/*
 * Lists one bucket of ingredients for IngredientListPage, chosen by the page's core flag and slot
 * count. Each item's combinable count comes from getPreviousRequired with the page state and is
 * cached in combinableCounts. loadItems refreshes that cache and re-sorts the list by count,
 * highest first, with getOrder breaking ties. It runs at construction and on every notifyChanged.
 * bindActor then shows the count label only for items whose count is above zero.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class IngredientListAdapter2 extends ObjectList<Item> {
    private ArrayList<Item> ingredients;
    final IngredientListPage source;

    public IngredientListAdapter2(IngredientListPage source) {
        this.source = source;

        ingredients = new ArrayList<>(Item.getEquipmentHelper()
                .getBucket(source.coreOnly, source.slotCount));
        // This order sort runs first. Collections.sort is stable, so the count sort in loadItems
        // keeps this order among items with equal counts.
        Collections.sort(ingredients, new IngredientLevelComparator(this, source));

        // Must be created before loadItems, which fills it with a key for every ingredient.
        combinableCounts = new HashMap<>();
        loadItems();
    }

    @Override
    public void notifyChanged() {
        // Counts and order are refreshed before super notifies, so any rebinding reads the current
        // values.
        loadItems();
        super.notifyChanged();
    }

    private void loadItems() {
        // Clearing drops the counts from the previous load. Every listed item gets a fresh entry
        // in the loop below.
        combinableCounts.clear();
        for(Item ih : ingredients) {
            int count = Item.getEquipmentHelper().getPreviousRequired(source.state, ih);
            combinableCounts.put(ih, count);
        }
        Collections.sort(ingredients, new IngredientLevelComparator(this, source));
        // Example: A (order 1, count 0), B (order 2, count 3) and C (order 3, count 3) end up as
        // B, C, A.
        Collections.sort(ingredients, new IngredientCountComparator(this));
    }

    @Override
    public UiNode createRow(int i, Item item) {
        UiNode row = UiHelper.getGroup("ui/forge/ingredientListItem.json");

        row.findSwitch("ingredientName").text = item.getTitle();
        row.findJoint("ingredientIcon").file = item.getImagePath();

        // The separator is hidden only on the last row. With 3 rows, row 2 gives 3 < 3, which is
        // false.
        row.findChild("separator").visible = (i + 1) < getCount();
        return row;
    }

    HashMap<Item, Integer> combinableCounts;

    @Override
    public void bindActor(int position, Actor actor) {
        super.bindActor(position, actor);

        Item item = getItem(position);
        // Unboxing throws NullPointerException if the item has no entry; loadItems puts an entry
        // for every listed item.
        int count = combinableCounts.get(item);

        // Rows with a count of 0 leave the count label as the template set it.
        if(count > 0) {
            Group root = (Group) actor;

            StyledTextImage ingredientName = (StyledTextImage)
                    root.findActor("ingredientName");

            StyledTextImage combinableCount = (StyledTextImage)
                    root.findActor("combinableCount");

            combinableCount.setVisible(true);
            combinableCount.setKeyed1("ui", "ingredient.combinable.count", count);
            // Places the label 10 scaled units after the end of the name text.
            combinableCount.setX(ingredientName.getX()
                    + ingredientName.getImageWidth() + 10 * ScreenScale.getMinScale());
        }
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public Item getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public int getItemType(int position) {
        // Each item id is treated as its own row type.
        return getItem(position).getId();
    }
}
