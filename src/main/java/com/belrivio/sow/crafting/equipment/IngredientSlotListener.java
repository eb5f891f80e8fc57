/*
 * Handles one ingredient slot on the craft screen. A tap opens an ingredient picker for that slot,
 * with this listener as the event sink. The picker's selection updates the screen's chosen
 * ingredient ids and the shared count of how many of each ingredient are allocated, then rebuilds
 * the screen. Its buy event opens the shop.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.dialog.IngredientSelectDialogBuilder;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.ShopView;

class IngredientSlotListener extends TapGestureListener implements GameEventListener {

    final EquipmentCraftScreen page;
    /**
     * An index into both the recipe's ingredient types and the screen's ingredientIds array.
     */
    private int slotIndex;

    public IngredientSlotListener(EquipmentCraftScreen dialog, int slotIndex) {
        this.page = dialog;
        this.slotIndex=slotIndex;
    }

    @Override
    public void onTap(InputEvent event, float x,float y) {

        // The picker receives the counts already allocated across all slots, along with this
        // slot's current choice.
        new IngredientSelectDialogBuilder()
                .setIngredientType(page.recipe.getIngredientTypes()[slotIndex])
                .setSelectedIngredient(page.ingredientIds[slotIndex])
                .setOwnedCounts(page.allocatedCounts)
                .setEventSink(this)
                .build()
                .show(page.getStage());
    }

    @Override
    public void onEvent(GameEvent e) {
        if (e.getType() == GameEventType.INGREDIENT_SELECTED) {
            int ingredientId = e.getId();
            //update the ingredient value
            if (ingredientId!=0) {
                // The old ingredient is released before the new one is counted, so that
                // allocatedCounts matches the ids held in the slots. Picking the same id again
                // adds one and removes one, which leaves its count unchanged.
                if (page.ingredientIds[slotIndex] > 0) {
                    CommonUtils.addToCount(page.allocatedCounts, page.ingredientIds[slotIndex], -1);
                }
                page.ingredientIds[slotIndex] = ingredientId;
                CommonUtils.addToCount(page.allocatedCounts, page.ingredientIds[slotIndex], 1);
                page.buildUi();
            }
        }else if(e.getType() == GameEventType.BUY_INGREDIENT_CLICKED){
            ShopView dlg=new ShopView();
            // The shop opens against the craft screen's city and panel, and is pushed above the
            // craft screen.
            dlg.open(page.city,true, page.panel);
            page.getLifecycle().pushPage(dlg);
        }
    }
}
