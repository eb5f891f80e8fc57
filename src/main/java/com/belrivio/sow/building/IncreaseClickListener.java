/*
 * Raises the troop count slider by one per tap, up to the widget's maxCount.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/**Click for the 'increase' troop count button */
class IncreaseClickListener extends TapGestureListener {

    final TroopSelectWidget parent;

    IncreaseClickListener(/* in */ TroopSelectWidget parent) {
        this.parent = parent;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        int value = (int) parent.countSlider.getValue();
        // The bound is maxCount rather than the slider's own range, so with maxCount 10 a value of
        // 10 stays unchanged; each accepted step fires the change event.
        if (value < parent.maxCount) {
            parent.countSlider.setValue(value+1);
        }
    }
}
