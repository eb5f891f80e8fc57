/*
 * One-shot scene2d action in the upgrade animation sequence: it hides the gain overlay and grows
 * the exp gauge by the overlay's width over 0.3 seconds, then returns true so it finishes at once.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ExpGaugeResetAction extends Action {
    final HeroUpgradeScreen screen;
    final Group group;

    ExpGaugeResetAction(HeroUpgradeScreen owner, Group group) {
        this.screen = owner;
        this.group = group;
    }

    @Override
    public boolean act(float delta) {
        Actor expGainGauge1 = group.findActor("expGainGauge");
        // Clearing actions stops the endless pulse animateExpGain put on the overlay before hiding
        // it.
        expGainGauge1.clearActions();
        expGainGauge1.setVisible(false);
        Actor expFillEmpty = group.findActor("expGauge");
        float width = expFillEmpty.getWidth();
        expFillEmpty.addAction(Actions.sequence(
                Actions.sizeTo(expGainGauge1.getWidth() + width,
                        expFillEmpty.getHeight(), 0.3f)));
        return true;
    }
}
