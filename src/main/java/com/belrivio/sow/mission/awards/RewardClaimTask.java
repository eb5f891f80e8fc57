/*
 * Handles a point-threshold reward claim. With a non-null Reward, it shows an AcquiredRewardDialog
 * naming the threshold, then rebuilds the contesting panel so the row reflects the claim. A null
 * result leaves the panel untouched.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class RewardClaimTask extends OverlayCallback<Reward> {

    final RewardClaimListener listener;

    RewardClaimTask(RewardClaimListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        if (getResult() != null) {
            AcquiredRewardDialog dialog = new AcquiredRewardDialog();
            dialog.showAcquiredDialog(
                    TextManager.getText("ui", "mission.point.reward.title"),
                    TextManager.getText("ui", "mission.point.reward.message", listener.rank), getResult());
            dialog.show(listener.owner.getStage());
            // rebuild reuses the current missionState and skips refresh's phase check and contest
            // loading.
            listener.owner.rebuild();
        }
    }
}
