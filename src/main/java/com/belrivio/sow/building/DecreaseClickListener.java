/*
 * Lowers the troop count slider by one per tap, never below 0.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/**Click for the 'decrease' troop count button */
class DecreaseClickListener extends TapGestureListener {

    final TroopSelectWidget parent;

    DecreaseClickListener(/* in */ TroopSelectWidget parent) {
        this.parent = parent;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        int value = (int) parent.countSlider.getValue();
        if (value > 0) {
            // setValue fires the slider's change event, so CountSliderListener then updates the
            // text field and dispatches the selection.
            parent.countSlider.setValue(value-1);
        }
    }
}
