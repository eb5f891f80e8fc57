/*
 * Receives the heroes from a bulk draw, closes the gacha dialog and opens the bulk result dialog
 * on the same stage in the same cash mode.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.equipment.Hero;

class BulkHeroCallback extends OverlayCallback<Hero[]> {
    final GachaDialog gacha;

    BulkHeroCallback(final GachaDialog d, final Stage s) {
        super(s);
        gacha = d;
    }

    @Override
    public void setResult(Hero[] result) {
        // The stage is read before dismiss, so the result dialog is shown on the stage the gacha
        // dialog was using.
        Stage stage = gacha.getStage();
        gacha.dismiss();

        GachaHeroBulkDialog dialog = new GachaHeroBulkDialog();
        // GachaHeroBulkDialog.init throws unless the array holds exactly 11 heroes.
        dialog.init(result, gacha.cash);
        dialog.show(stage);
    }
}
