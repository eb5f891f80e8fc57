/*
 * Reacts to one resource row's slider. Each move first records the new level's amount in the
 * dialog's Resources, then dispatches RESOURCE_SELECTED through the dialog's listener, passing
 * that same Resources object.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.widgets.StyledTextImage;

class SliderChangeListener extends ChangeListener {

    final ResourceSliderItemFactory parent;
    /**
     * Row index 0 to 4, which selects the resource field that applySelection writes.
     */
    final int index;
    final Slider slider;
    final StyledTextImage amountLabel;

    SliderChangeListener(/* in */ ResourceSliderItemFactory parent,
                         /* in */ int index,
                         /* in */ Slider slider,
                         /* in */ StyledTextImage amountLabel) {
        this.parent = parent;
        this.index = index;
        this.slider = slider;
        this.amountLabel = amountLabel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Runs before the dispatch so that listeners see the updated amount for this resource.
        parent.applySelection(index, slider, amountLabel);
        GameEvent.dispatch(parent.parent.context, GameEventType.RESOURCE_SELECTED, 0, parent.parent.resources);
    }
}
