/*
 * On a successful network reply with tech references, shows a LoginRewardDialog for the stored
 * index on the HUD's stage; a null result shows nothing.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.TechRef;
import com.belrivio.sow.ui.dialog.LoginRewardDialog;

class HeroListCallback extends NetCallback<TechRef[]> {
    final LoginRewardClickListener screen;
    final int index;

    HeroListCallback(LoginRewardClickListener screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void onSuccess(TechRef[] techRefs) {
        if (techRefs != null) {
            LoginRewardDialog dialog = new LoginRewardDialog();
            dialog.show(index, techRefs);
            dialog.show(screen.hud.getStage());
        }
    }
}
