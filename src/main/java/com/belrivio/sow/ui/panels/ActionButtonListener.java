/*
 * Routes taps on the hero detail screen's action buttons to the owning screen by the tapped
 * actor's name, ignoring disabled buttons and actors without a name.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.ui.input.TapGestureListener;

class ActionButtonListener extends TapGestureListener {
    final HeroDetailScreen owner;

    ActionButtonListener(HeroDetailScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // event.getTarget() is the actor actually hit, so the name checked below must sit on that
        // actor, not only on a parent holding this listener.
        if (event.getTarget() instanceof Button && ((Button) event.getTarget()).isDisabled()) {
            return;
        }
        if (event.getTarget().getName() == null) {
            return;
        }
        // Names not listed here fall through and do nothing.
        switch (event.getTarget().getName()) {
            case "ministerButton": {
                owner.dismiss();
                return;
            }
            case "sellButton": {
                owner.sellHero();
                break;
            }
            case "evolveButton": {
                owner.evolveHero();
                break;
            }
            case "reinforceButton": {
                owner.reinforceHero();
                break;
            }
        }
    }
}
