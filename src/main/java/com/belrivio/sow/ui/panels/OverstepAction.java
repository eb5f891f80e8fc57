/*
 * Step in the upgrade animation sequence: if the target hero is now at max level it shows a toast
 * and tries to dismiss the page; either way it clears the screen's animating flag, allowing
 * upgrade taps again.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.Toast2;

class OverstepAction extends Action {
    final HeroUpgradeScreen screen;

    OverstepAction(HeroUpgradeScreen owner) {
        super();
        this.screen = owner;
    }

    @Override
    public boolean act(float delta) {
        if (screen.targetHero.isAtMaxLevel()) {
            Toast2.show(TextManager.getText("ui", "hero.overstep.full.level",
                    screen.targetHero.getName()));
            screen.getLifecycle().tryDismiss();
        }
        screen.animating = false;
        return true;
    }
}
