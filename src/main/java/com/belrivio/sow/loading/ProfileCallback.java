/*
 * Handles the user profile reply: it prepares the player, brings it up to the current server time,
 * registers it with PlayerActions together with the step's gameState, then requests the mission
 * state.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.util.GameClock;

class ProfileCallback extends NetCallback<Player> {
    final ProfileStep step;

    ProfileCallback(ProfileStep step) {
        this.step = step;
    }

    @Override
    public void onSuccess(Player profile) {
        profile.initComponents();
        profile.advanceTime(
                GameClock.getServerSeconds());
        PlayerActions.initialize(profile, step.gameState);
        // The profile step is finished by ProfileSaveCallback, not here, so loading waits for both
        // replies.
        GameServices.getNetworkClient().updateMission(new ProfileSaveCallback(this));
    }
}
