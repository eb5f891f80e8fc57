/*
 * Removes the ingredient shown in one slot, syncs the hero list's selection and refreshes the
 * evolve screen.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.input.TapGestureListener;

class RemoveIngredientListener extends TapGestureListener {
    final HeroEvolveScreen screen;
    final int index;

    RemoveIngredientListener(HeroEvolveScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The index follows the set's insertion order; with ingredients A, B, C, a tap on slot 2
        // uses index 1 and removes B, and the refresh renumbers C as slot 2.
        Hero hero = screen.ingredients.toArray(new Hero[screen.ingredients.size()])[index];
        screen.ingredients.remove(hero);
        screen.heroList.setSelectedHeroes(screen.ingredients);
        screen.refresh();
    }
}
