package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance2.LordSkillTabs;
import com.belrivio.sow.ui.input.TapGestureListener;

class LordSkillClickListener extends TapGestureListener {
    final CityHud hud;

    LordSkillClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // setup runs before the dialog is added to the HUD's stage.
        var dlg = new LordSkillTabs();
        dlg.setup();
        hud.getStage().addActor(dlg);
    }
}
