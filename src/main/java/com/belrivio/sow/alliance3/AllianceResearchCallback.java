/*
 * Applies the result of an alliance research contribution, where the server returns a count that
 * scales every reward. For example, a count of 3 with rewardCrystal 10 and rewardHonor 5 adds 30
 * crystals to the player and 15 honor points to the alliance, passes 3 to study, and refreshes the
 * view before the delegate runs.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.visual.GameEvent;

final class AllianceResearchCallback extends ChainedCallback<Integer> {
    final AllianceResearch research;
    final Alliance allianceData;

    AllianceResearchCallback(NetCallback delegate, AllianceResearch research, Alliance alliance) {
        super(delegate);
        this.research = research;
        allianceData = alliance;
    }

    @Override
    public void onSuccess(Integer value) {
        PlayerActions.player.getInventory().addCrystals(research.rewardCrystal * value);

        // update allianceData data
        allianceData.getResearchManager().study(research, value);
        allianceData.addHonorPoint(research.rewardHonor * value);

        // refresh view
        GameServices.getResourceManager().dispatch(GameEvent.AllianceResearchUpdated, research);

        super.onSuccess(value);
    }
}
