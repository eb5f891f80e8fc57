/*
 * Shows the forge list of equipment types with how many recipes of each the player can craft, and
 * opens a recipe page for the chosen type. Both init and onStart recompute the per-type counts
 * before the adapter reads them, so rows reflect the player's current resources. Selecting a row
 * arrives as a LIST_ITEM_SELECTED event whose payload is the EquipmentType.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentTypeListPage extends ScrollList implements GameEventListener {

    private UiNode root;
    private Player player;
    HashMap<EquipmentType, Integer> craftCounts;

    @Override
    public ScrollList setTemplate(UiNode template) {
        // Routes template setup through init so the player, counts and adapter are all set before
        // the list is configured.
        return init(template);
    }

    public EquipmentTypeListPage init(UiNode root) {
        player = PlayerActions.getPlayer();
        this.root = root;
        // rebuild runs before setAdapter so craftCounts already exists when the adapter builds
        // rows.
        rebuild();
        setAdapter(new EquipmentTypeListAdapter(this));
        super.configure(root, this);
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        rebuild();
        // notifyChanged makes the list rebuild its rows with the counts just recomputed.
        getAdapter().notifyChanged();
    }

    private void rebuild() {
        List<EquipmentRecipe> recipes = new ArrayList<EquipmentRecipe>();
        Collections.addAll(recipes, EquipmentRecipe.getAll());
        craftCounts = new HashMap<EquipmentType, Integer>();
        // Per-recipe craftable counts are summed into per-type totals: two helmet recipes
        // craftable 2 and 1 times give HELMET 3. A recipe that fits no type makes forItem throw.
        Map<EquipmentRecipe,Integer> counts = Item.getEquipmentHelper().getCraftableRecipes(player, recipes);
        for (Map.Entry<EquipmentRecipe, Integer> entry : counts.entrySet()) {
            EquipmentRecipe recipe = entry.getKey();
            int count = entry.getValue().intValue();
            CommonUtils.addToCount(craftCounts, EquipmentType.forItem(recipe), count);
        }
    }

    @Override
    public void onEvent(GameEvent event) {
        switch (event.getType()) {
            case LIST_ITEM_SELECTED:
                EquipmentRecipePage page = new EquipmentRecipePage();
                EquipmentType type = (EquipmentType) event.getPayload();
                page.init(type.getSlot(), type.getTroopType(), root);
                // Pushes a recipe page, filtered to the type's slot and troop type, onto the
                // lifecycle using the same root.
                getLifecycle().pushPage(page);
                break;
        }
    }
}
