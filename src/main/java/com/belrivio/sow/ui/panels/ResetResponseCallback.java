/*
 * Takes the snapshot returned by a reset and stores it on the window. It then refreshes the reset
 * price and replays every row with the shrink, reveal and grow animation.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;

class ResetResponseCallback extends OverlayCallback<MerchantDealSnapshot> {
    final ResetConfirmTask task;

    ResetResponseCallback(ResetConfirmTask task, Stage stage) {
        super(stage);
        this.task = task;
    }

    @Override
    public void setResult(MerchantDealSnapshot result) {
        super.setResult(result);

        task.listener.window.model = result;
        task.listener.window.updateResetCash();
        task.listener.window.setDealsAnimated(true);
    }
}
