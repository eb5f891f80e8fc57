/*
 * Tap handler attached to each ingredient button in the list. A tap stores that button's
 * ingredient id as the dialog's selectedIngredient, which the select button later dispatches.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class IngredientClickListener extends TapGestureListener {

    final IngredientListAdapter adapter;
    final Integer ingredientId;

    IngredientClickListener(IngredientListAdapter adapter, Integer ingredientId) {
        this.adapter = adapter;
        this.ingredientId = ingredientId;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        adapter.dialog.selectedIngredient = ingredientId;
    }
}
