/*
 * Applies a successful alliance response to the local player and then passes it to the delegate.
 * When the tutorial flag is set, the creation cost is taken from the city's resources first.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceValidator;
import com.belrivio.sow.common.model.quest.QuestCategory;

final class AllianceApplyCallback extends ChainedCallback<Alliance> {
    final boolean showTutorial;

    AllianceApplyCallback(NetCallback delegate, boolean showTutorial) {
        super(delegate);

        this.showTutorial = showTutorial;
    }

    @Override
    public void onSuccess(Alliance response) {
        if (showTutorial) {
            PlayerActions.player.getCity().removeResources(AllianceValidator.CREATE_COST);
        }
        PlayerActions.player.setAlliance(response);
        PlayerActions.player.getQuests().addProgress(QuestCategory.APPLY_ALLIANCE);
        PlayerActions.player.getAllianceManager().reset();
        GameServices.getSessionManager().joinPresence();

        // The delegate sees the response only after the player's alliance, quests, alliance
        // manager and presence have all been updated.
        super.onSuccess(response);
    }
}
