/*
 * Tap listener on the hot deal icon that opens a HeroDialog for the hero of the window's
 * selectedDeal.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.dialog.HeroDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class HotDealIconListener extends TapGestureListener {
    final MerchantWindow window;

    HotDealIconListener(MerchantWindow window) {
        this.window = window;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);

        HeroDialog dialog = new HeroDialog();
        // selectedDeal is read when the tap happens, not when the listener is created.
        // setupListeners attaches this listener only when that deal has a hero.
        dialog.buildDialog(new Hero(0, window.selectedDeal.getHero().getId()));
        dialog.show(window.getStage());
    }
}
