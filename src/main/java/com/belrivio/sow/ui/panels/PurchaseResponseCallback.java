/*
 * Handles the buy response. On success it fetches the shop snapshot again, so
 * PurchaseResultCallback can replace the row that was bought.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.Reward;

class PurchaseResponseCallback extends OverlayCallback<Reward> {
    final PurchaseConfirmTask task;

    PurchaseResponseCallback(PurchaseConfirmTask task, Stage stage) {
        super(stage);
        this.task = task;
    }

    @Override
    public void setResult(Reward result) {
        super.setResult(result);
        PlayerActions.fetchShopItems(new PurchaseResultCallback(this, task.listener.window.getStage()));
    }

    @Override
    public boolean onError(ErrorCodeException ex) {
        // On failure the window is dismissed through its lifecycle first, then the base class
        // handles the error and its return value is passed on.
        task.listener.window.getLifecycle().tryDismiss();
        return super.onError(ex);
    }
}
