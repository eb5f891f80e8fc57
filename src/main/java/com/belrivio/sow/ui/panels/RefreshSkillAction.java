/*
 * One-shot scene2d action that refreshes a HeroSelectScreen; HeroSelectScreen chains it after a
 * RechargeTextAction so the refresh follows the recharge display.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshSkillAction extends Action {
    final HeroSelectScreen screen;

    RefreshSkillAction(HeroSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.refresh();
        return true;
    }
}
