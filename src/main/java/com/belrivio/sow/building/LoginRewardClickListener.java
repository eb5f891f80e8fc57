/*
 * On tap, requests the login reward list for the month containing the player's current second.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.ui.input.TapGestureListener;

class LoginRewardClickListener extends TapGestureListener {
    final CityHud hud;

    LoginRewardClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The same yearMonth goes to both the request and HeroListCallback, so the reply is paired
        // with the month asked for.
        int yearMonth = CommonUtils.toYearMonth(hud.playerData.getPlayer().getSecond());
        GameServices.getNetworkClient().getLoginRewardList(yearMonth,
                new HeroListCallback(this, yearMonth));
    }
}
