/*
 * Handles the result of a coupon redemption started by RedeemListener, giving the stage to its
 * OverlayCallback base.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class RedeemCallback extends OverlayCallback<Reward> {

    final RedeemListener parent;

    RedeemCallback(RedeemListener parent, Stage stage) {
        super(stage);
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Runs after the base completion. A null result shows nothing, while a reward opens an
        // AcquiredRewardDialog with the coupon title and message on the configuration panel's
        // stage.
        if (getResult() != null) {
            AcquiredRewardDialog dialog = new AcquiredRewardDialog();
            dialog.showAcquiredDialog(TextManager.getText("ui", "coupon.title"),
                    TextManager.getText("ui", "coupon.message"), getResult());
            dialog.show(parent.panel.getStage());
        }
    }
}
