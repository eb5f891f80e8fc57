/*
 * Finishes a contest reward claim: it marks the player's rank reward for the contest, applies the
 * reward, then passes it on through the chain.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.mission.Contest;

final class ExpeditionCallback extends ChainedCallback<Reward> {
    final Contest expedition;

    ExpeditionCallback(NetCallback callback, Contest expedition) {
        super(callback);
        this.expedition = expedition;
    }

    @Override
    public void setResult(Reward result) {
        // bonus point 갱신
        PlayerActions.player.getMissions().markRankRewarded(
                expedition.getRankPoints(PlayerActions.player.ownerId()), expedition.getContestId());

        // The rank is marked before rewards are applied, using the contest's rank points for the
        // player's own id.
        PlayerActions.applyRewards(result);
        super.setResult(result);
    }
}
