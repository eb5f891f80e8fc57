/*
 * Tap listener placed on a daily deal's icon that opens a HeroDialog for that deal's hero on the
 * window's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.ui.dialog.HeroDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class DealIconListener extends TapGestureListener {
    final MerchantWindow window;
    final MerchantDeal deal;

    DealIconListener(MerchantWindow window, MerchantDeal deal) {
        this.window = window;
        this.deal = deal;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);

        HeroDialog dialog = new HeroDialog();
        // The dialog gets a new Hero holding 0 and the deal hero's id, not the deal's own hero
        // object; fillDeal attaches this listener only for deals that have a hero.
        dialog.buildDialog(new Hero(0, deal.getHero().getId()));
        dialog.show(window.getStage());
    }
}
