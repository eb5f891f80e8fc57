/*
 * Lets the player pick one equipment ingredient of a given type. initialize runs three steps in
 * order. loadIngredients works out how many of each matching item are still free, buildDialog lays
 * out the title and the empty notice, and bindButtons attaches the scroll list and the button
 * handlers. The package fields are shared with the listeners: the list and the click listener
 * write selectedIngredient, and the select and buy listeners dispatch to eventSink.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ScrollList;

import java.util.HashMap;
import java.util.List;

public class IngredientSelectDialog extends Dialog {

    int ingredientType;
    /**
     * Item id of the chosen ingredient; 0 means nothing is selected.
     */
    int selectedIngredient;
    /**
     * Maps item id to the count still free; only positive counts are stored.
     */
    HashMap<Integer, Integer> ingredientCounts;
    /**
     * Maps item id to a count that is subtracted from the inventory count of that item.
     */
    HashMap<Integer, Integer> ownedCounts;
    private UiNode listContainer;
    GameEventListener eventSink;

    /**
     * The order matters: the adapter created in bindButtons reads ingredientCounts and the
     * container that buildDialog lays out.
     */
    final void initialize() {
        loadIngredients();
        buildDialog();
        bindButtons();
    }

    private void loadIngredients() {
        Player player = PlayerActions.getPlayer();
        // The current selection is not counted as used
        if (selectedIngredient != 0) {
            // The current selection gives one unit back. For example, an owned count of 2 for the
            // selected id becomes 1, so one more of it shows as free.
            CommonUtils.addToCount(ownedCounts, selectedIngredient, -1);
        }
        ingredientCounts = new HashMap<>();
        List<Item> ingredientItems = player.getInventory().getItemsByType(ItemType.EQUIPMENT_INGREDIENT);
        for (Item item : ingredientItems) {
            // Items of a different ingredient subtype are skipped.
            if (Item.getEquipmentHelper().getSubKey(item) != ingredientType) {
                continue;
            }
            int itemId = item.getId();
            int ownedCount = CommonUtils.unboxInt(ownedCounts.get(itemId));
            // For example, 5 in inventory with 2 owned leaves 3 free, while 2 in inventory with 2
            // owned leaves 0, which is not added to the map.
            int count = player.getInventory().getItemCount(itemId) - ownedCount;
            if (count > 0) {
                ingredientCounts.put(itemId, count);
            }
        }
    }

    private void buildDialog() {
        RootLayout root = UiHelper.getLayout("ui/equipment/ingredientSelect.json");

        String ingredientName = Item.getEquipmentHelper().displayName(ingredientType);
        root.findSwitch("title").text = TextManager.getText("ui", "ingredient.select.title", ingredientName);

        // The empty notice shows only when no ingredient is free.
        root.findChild("emptyIngredients").visible = ingredientCounts.size() == 0;
        root.layoutChildren(this);

        // Kept so bindButtons can use it as the scroll list's template.
        listContainer = root.findChild("ingredientListContainer");

    }

    private void bindButtons() {
        Actor closeButton = findActor("closeButton");
        addDismissListener(closeButton);

        ScrollList scrollList = new ScrollList();
        IngredientListAdapter adapter = new IngredientListAdapter(this);
        scrollList.setAdapter(adapter);
        scrollList.setTemplate(listContainer);
        Group ingredientListContainer = findActor("ingredientListContainer");
        ingredientListContainer.addActor(scrollList);

        Actor selectButton = findActor("selectButton");
        selectButton.addListener(new SelectIngredientListener(this));

        Actor buyButton = findActor("purchaseButton");
        buyButton.addListener(new BuyIngredientListener(this));
    }

}
