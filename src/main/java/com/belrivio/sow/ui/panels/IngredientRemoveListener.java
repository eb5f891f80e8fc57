/*
 * Tap handler on a filled ingredient slot: removes the ingredient at its stored index in the set's
 * iteration order, syncs the hero list checks, then rebuilds the screen, which binds fresh
 * listeners with new indices.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.input.TapGestureListener;

class IngredientRemoveListener extends TapGestureListener {
    final HeroUpgradeScreen screen;
    final int index;

    IngredientRemoveListener(HeroUpgradeScreen owner, int index) {
        super();
        this.screen = owner;
        this.index = index;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Hero hero = screen.ingredients.toArray(
                new Hero[screen.ingredients.size()])[index];
        screen.ingredients.remove(hero);
        screen.heroList.setSelectedHeroes(screen.ingredients);
        screen.rebuild();
    }
}
