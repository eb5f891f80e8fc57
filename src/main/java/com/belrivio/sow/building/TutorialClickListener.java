/*
 * Advances the owning TutorialMessageWidget to its next message on every tap.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TutorialClickListener extends TapGestureListener {

    final TutorialMessageWidget parent;

    TutorialClickListener(/* in */ TutorialMessageWidget parent) {
        this.parent = parent;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Taps after the last message only move the index further past the end.
        parent.showNextMessage();
    }

}
