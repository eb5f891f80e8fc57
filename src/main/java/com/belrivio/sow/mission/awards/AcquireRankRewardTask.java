/*
 * Handles the rank-reward claim started by AcquireRankRewardListener. When the call completes with
 * a non-null Reward, it shows a closable AcquiredRewardDialog whose message carries the player's
 * rank points in the contest. It then refreshes the awarding panel so the rank view and claim
 * button are rebuilt.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class AcquireRankRewardTask extends OverlayCallback<Reward> {

    final AcquireRankRewardListener listener;

    AcquireRankRewardTask(AcquireRankRewardListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // A null result means nothing was granted, so no dialog is shown and the panel is not
        // refreshed.
        if (getResult() != null) {
            AcquiredRewardDialog dialog = new AcquiredRewardDialog();
            dialog.showAcquiredDialog(
                    TextManager.getText("ui", "mission.awards.rewarded.dialog.title"),
                    TextManager.getText("ui", "mission.awards.rewarded.dialog.message",
                            listener.owner.awards.getRankPoints(listener.owner.player.getFirst())
                    ),
                    getResult());
            dialog.setClosable(true);
            dialog.show(listener.owner.getStage());
            listener.owner.refresh();
        }
    }
}
