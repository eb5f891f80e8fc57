/*
 * Feeds IngredientPickerScreen with one row per equipment ingredient of quality above 1, sorted
 * once by getOrder in the constructor. Rows show the helper's name and mark icon. On every bind,
 * bindActor asks the helper for the total required count for the player's model, core flag and
 * quality, and shows the count label only when it is above zero. It reads screen.model, which
 * IngredientPickerScreen.configure sets before creating this adapter.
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

class QualityIngredientListAdapter extends ObjectList<Item> {

    final IngredientPickerScreen screen;
    private ArrayList<Item> ingredients = new ArrayList();

    public QualityIngredientListAdapter(IngredientPickerScreen screen) {
        this.screen = screen;

        // Filter out ingredients with quality 1
        for(Item i : Item.getEquipmentHelper().getIngredients()) {
            int quality = Item.getEquipmentHelper().getQuality(i);
            if(quality > 1) {
                ingredients.add(i);
            }
        }
        Collections.sort(ingredients, new QualityIngredientComparator(this, screen));
    }

    @Override
    public UiNode createRow(int i, Item item) {
        UiNode row = UiHelper.getGroup("ui/equipment/ingredientQualityListItem.json");

        row.findSwitch("ingredientName").text = Item.getEquipmentHelper().getName(item);
        row.findJoint("ingredientIcon").file = Item.getEquipmentHelper().getMarkIconPath(item);

        // The separator is hidden only on the last row.
        row.findChild("separator").visible = (i + 1) < getCount();
        return row;
    }

    @Override
    public void bindActor(int position, Actor actor) {
        super.bindActor(position, actor);

        Item item = getItem(position);

        int qualityLev = Item.getEquipmentHelper().getQuality(item);
        boolean isCore = Item.getEquipmentHelper().isCore(item);
        // Computed on each bind instead of being cached, so it always uses the screen's current
        // player model.
        int count = Item.getEquipmentHelper().getTotalRequired(
                screen.model, isCore, qualityLev);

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
    public int getItemType(int position) {
        // Each item id is treated as its own row type.
        return getItem(position).getId();
    }

    @Override
    public Item getItem(int position) {
        return ingredients.get(position);
    }
}
