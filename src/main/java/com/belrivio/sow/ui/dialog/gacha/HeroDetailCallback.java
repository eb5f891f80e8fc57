/*
 * Receives the hero from a single draw, closes the gacha dialog and opens the hero detail dialog
 * on the same stage.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.equipment.Hero;

class HeroDetailCallback extends OverlayCallback<Hero> {
    final GachaDialog gacha;

    HeroDetailCallback(final GachaDialog d, final Stage s) {
        super(s);
        gacha = d;
    }

    @Override
    public void setResult(Hero result) {
        // The stage is taken before dismiss, so the detail dialog opens where the gacha dialog
        // was.
        Stage stage = gacha.getStage();
        gacha.dismiss();

        HeroDetailDialog dialog = new HeroDetailDialog();
        dialog.setHero(result);
        dialog.show(stage);
    }
}
