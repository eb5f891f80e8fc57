/*
 * Opens a detail dialog for one hero when that hero's card in the bulk result dialog is tapped.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.input.TapGestureListener;

class HeroDetailClickListener extends TapGestureListener {
    final GachaHeroBulkDialog dialog;
    final Hero hero;

    HeroDetailClickListener(final GachaHeroBulkDialog d, final Hero h) {
        dialog = d;
        hero = h;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The bulk dialog is not dismissed, so closing the detail returns the player to the result
        // grid.
        HeroDetailDialog d = new HeroDetailDialog();
        d.setHero(hero);
        d.show(dialog.getStage());
    }
}
