/*
 * Forwards each change of a troop count slider to its TroopSelectWidget as an int count.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/** Update actor state on {@link TroopSelectWidget#countSlider} move */
class CountSliderListener extends ChangeListener {

    final TroopSelectWidget parent;

    CountSliderListener(/* in */ TroopSelectWidget parent) {
        this.parent = parent;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cast truncates the float value, so with the 0 to 0.1f range used when maxCount is 0,
        // every slider position yields 0.
        int value = (int) ((Slider) actor).getValue();
        parent.onCountChanged(value);
    }
}
