/*
 * Second stage of profile loading: it restores the returned contest entry into the current
 * player's missions, then finishes the ProfileStep reached through the first callback.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mission.ContestEntry;

class ProfileSaveCallback extends NetCallback<ContestEntry> {
    final ProfileCallback callback;

    ProfileSaveCallback(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ContestEntry entry) {
        PlayerActions.getPlayer().getMissions().restore(entry);
        callback.step.finish();
    }
}
