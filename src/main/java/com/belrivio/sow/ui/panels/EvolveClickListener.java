/*
 * Starts a hero evolution when the evolve button is tapped, sending the screen's target hero and
 * chosen ingredients to PlayerActions with an EvolveConfirmTask as the callback.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class EvolveClickListener extends TapGestureListener {
    final HeroEvolveScreen screen;
    final Button button;

    EvolveClickListener(HeroEvolveScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // HeroEvolveScreen.buildLayout disables this button whenever the ingredient count differs
        // from the target's rank.
        if (button.isDisabled()) {
            return;
        }
        PlayerActions.evolveHero(screen.targetHero,
            screen.ingredients,
            new EvolveConfirmTask(this, screen.getStage()));
    }
}
