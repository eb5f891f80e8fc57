/*
 * Lists the equipment recipes for one slot and troop category in a scrolling list, along with how
 * many of each the player can craft now. Selecting a recipe opens the craft screen for it. The
 * recipe list and counts are recomputed on init and on every start, so returning from a craft
 * shows current numbers.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.TroopType;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipmentRecipePage extends ScrollList implements GameEventListener
{

    private Player model;
    private UiNode root;
    private TroopType category;
    private EquipmentSlot type;
    ArrayList<EquipmentRecipe> recipes;
    /**
     * This maps each recipe to its craftable count and is read by RecipeListAdapter for each row.
     */
    HashMap<EquipmentRecipe,Integer> craftableCounts;

    public EquipmentRecipePage init(EquipmentSlot slot, TroopType category, UiNode root)
    {
        this.category=category;
        this.type=slot;
        this.model= PlayerActions.getPlayer();
        this.root=root;
        // rebuild has to run before the adapter is set, because the adapter reads recipes and
        // craftableCounts as soon as rows are built.
        rebuild();
        setAdapter(new RecipeListAdapter(this));
        super.configure(root,this);
        return this;
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Crafting or buying ingredients on a pushed page can change counts, so both the recipes
        // and their counts are recomputed whenever this page starts again.
        rebuild();
        getAdapter().notifyChanged();
    }

    private void rebuild()
    {
        recipes=new ArrayList<EquipmentRecipe>();
        for (EquipmentRecipe item:EquipmentRecipe.getAll()) {
            // The slot must match exactly. ALL matches any hero type constraint, and a null category
            // matches only recipes with no hero type constraint.
            if (item.getSlot()==type && (category==TroopType.ALL || item.getHeroTypeConstraint()==category)) {
                recipes.add(item);
            }
        }
        // The counts are computed only for the filtered recipes.
        craftableCounts=Item.getEquipmentHelper().getCraftableRecipes(model,recipes);
    }

    @Override
    public void onEvent(GameEvent event)
    {

        switch (event.getType()) {
            case LIST_ITEM_SELECTED:
                // The payload is expected to be the selected EquipmentRecipe, because this
                // adapter's items are recipes.
                EquipmentRecipe recipe=(EquipmentRecipe) event.getPayload();
                EquipmentCraftScreen dialog=new EquipmentCraftScreen();
                dialog.init(recipe,root);
                getLifecycle().pushPage(dialog);
                break;
        }
    }
}
