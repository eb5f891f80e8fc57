/*
 * Collects the ingredient type, starting selection, owned counts and event sink, then creates and
 * initializes the dialog. build throws a GameException for ingredient type 0 before anything is
 * loaded.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.gameplay.GameEventListener;

import java.util.HashMap;

public class IngredientSelectDialogBuilder {

    private IngredientSelectDialog dialog = new IngredientSelectDialog();
    private HashMap<Integer, Integer> ownedCounts;

    public IngredientSelectDialogBuilder setIngredientType(int ingredientType) {
        dialog.ingredientType = ingredientType;
        return this;
    }

    public IngredientSelectDialogBuilder setSelectedIngredient(int itemId) {
        dialog.selectedIngredient = itemId;
        return this;
    }

    public IngredientSelectDialogBuilder setOwnedCounts(HashMap<Integer, Integer> ownedCounts) {
        this.ownedCounts = ownedCounts;
        return this;
    }

    public IngredientSelectDialogBuilder setEventSink(GameEventListener eventSink) {
        dialog.eventSink = eventSink;
        return this;
    }

    public IngredientSelectDialog build() {
        if (dialog.ingredientType == 0) {
            throw new GameException("invalid ingredientTypeID");
        }
        if (ownedCounts == null) {
            dialog.ownedCounts = new HashMap<>();
        } else {
            // The dialog gets its own map because loadIngredients decrements the entry for the
            // selected id, so the caller's map stays unchanged. A missing map becomes an empty
            // one.
            dialog.ownedCounts = new HashMap<>(ownedCounts);
        }
        // initialize runs last, once every field above has been set.
        dialog.initialize();
        return dialog;
    }
}
