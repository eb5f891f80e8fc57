/*
 * Loading step that fetches the player's alliance when there is one; AllianceCallback stores the
 * result and finishes the step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.error.Task;

class AllianceStep extends Task {
    @Override
    public void run() {
        Player player = PlayerActions.getPlayer();
        if (player.hasAlliance()) {
            GameServices.getNetworkClient().findAlliance(player.getAllianceId(),
                    new AllianceCallback(this, player));
        } else {
            // With no alliance there is nothing to request, so the step completes at once.
            finish();
        }
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.getAlliance");
    }
}
