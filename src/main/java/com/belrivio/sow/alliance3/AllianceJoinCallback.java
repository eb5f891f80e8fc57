/*
 * After a join request succeeds, notifies the delegate first and then records the player locally
 * as an applicant of the target alliance. The entry carries the map region that holds the player's
 * city and the player's current second, and the apply-alliance quest advances last.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.quest.QuestCategory;

final class AllianceJoinCallback extends ChainedCallback<Void> {
    /**
     * Alliance whose applicant list receives the new local entry.
     */
    final Alliance alliance;
    AllianceJoinCallback(NetCallback delegate, Alliance alliance) {
        super(delegate);

        this.alliance = alliance;
    }

    @Override
    public void onSuccess(Void response) {
        super.onSuccess(response);
        // The applicant's region is the map region that holds the player's city.
        int region = GameServices.getTaskManager().getMap().indexAt(
                PlayerActions.player.getCity().posX,
                PlayerActions.player.getCity().posY);
        alliance.addApplicant(new AllianceApplicant(PlayerActions.player, region, PlayerActions.player.getSecond()));

        PlayerActions.player.getQuests().addProgress(QuestCategory.APPLY_ALLIANCE);
    }
}
