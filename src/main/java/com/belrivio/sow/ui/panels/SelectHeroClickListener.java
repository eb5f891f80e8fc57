/*
 * Confirms the pick on the hero select screen by dispatching HERO_SELECTED, with the hero's id and
 * the hero, to the configured listener and then dismissing the screen.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class SelectHeroClickListener extends TapGestureListener {
    final HeroSelectScreen screen;

    SelectHeroClickListener(HeroSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        cancel();
        // Without a selection or a listener, the tap does nothing and the screen stays open.
        if (screen.selectedHero != null && screen.listener != null) {
            GameEvent.dispatch(screen.listener,
                GameEventType.HERO_SELECTED,
                screen.selectedHero.getId(),
                screen.selectedHero);
            screen.getLifecycle().tryDismiss();
        }
    }
}
