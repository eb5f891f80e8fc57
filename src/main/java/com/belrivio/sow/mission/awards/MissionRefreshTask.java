/*
 * Handles the ranking fetch started once a phase has ended. On completion, it re-reads the contest
 * from the player's missions and calls refresh, which picks the next step again.
 */
package com.belrivio.sow.mission.awards;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mission.ContestEntry;

class MissionRefreshTask extends NetCallback<ContestEntry> {

    final ContestingMissionPanel owner;

    MissionRefreshTask(ContestingMissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        owner.missionState = owner.player.getMissions().getReceipt();
        owner.refresh();
    }
}
