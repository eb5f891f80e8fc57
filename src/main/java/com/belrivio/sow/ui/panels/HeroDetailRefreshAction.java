/*
 * Scene2d action that rebuilds its owner screen once; returning true from act marks it finished,
 * so it never repeats.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;

class HeroDetailRefreshAction extends Action {
    final HeroDetailScreen owner;

    HeroDetailRefreshAction(HeroDetailScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        owner.rebuild();
        return true;
    }
}
