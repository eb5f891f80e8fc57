/*
 * Tap handler for the ingredient dialog's purchase button. It dispatches BUY_INGREDIENT_CLICKED to
 * the dialog's eventSink and then dismisses the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class BuyIngredientListener extends TapGestureListener {

    final IngredientSelectDialog dialog;

    BuyIngredientListener(IngredientSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The payload is a fixed 0, because no ingredient id goes with a purchase request.
        GameEvent.dispatch(dialog.eventSink, GameEventType.BUY_INGREDIENT_CLICKED, 0);
        dialog.dismiss();
    }
}
