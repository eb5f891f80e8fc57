/*
 * Tap handler for the ingredient dialog's select button. It dispatches INGREDIENT_SELECTED with
 * the dialog's current selection and then dismisses the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class SelectIngredientListener extends TapGestureListener {

    final IngredientSelectDialog dialog;

    SelectIngredientListener(IngredientSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // selectedIngredient was set during list binding or by a tap. It can still be 0 when the
        // list had no ingredients.
        GameEvent.dispatch(dialog.eventSink, GameEventType.INGREDIENT_SELECTED, dialog.selectedIngredient);
        dialog.dismiss();
    }
}
