/*
 * Handles the reply to the alliance lookup started by AllianceStep: the returned alliance is
 * stored on the same player object the step read, then that step is finished.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;

class AllianceCallback extends NetCallback<Alliance> {
    final AllianceStep step;
    final Player player;

    AllianceCallback(AllianceStep step, Player player) {
        this.step = step;
        this.player = player;
    }

    @Override
    public void onSuccess(Alliance alliance) {
        player.setAlliance(alliance);
        step.finish();
    }
}
