/*
 * Loading step that fetches the user profile; ProfileCallback reads its gameState when registering
 * the player, and the step finishes only once missions are restored.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.net.ServerMessageHandler;

class ProfileStep extends Task {
    ServerMessageHandler gameState;

    public ProfileStep(ServerMessageHandler gameState) {
        this.gameState = gameState;
    }

    @Override
    public void run() {
        GameServices.getNetworkClient().getUser(new ProfileCallback(this));
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.getUser");
    }
}
