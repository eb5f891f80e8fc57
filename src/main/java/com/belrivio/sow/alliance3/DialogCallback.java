package com.belrivio.sow.alliance3;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;

final class DialogCallback extends OverlayCallback<Boolean> {
    final NetCallback callback;

    DialogCallback(Stage stage, NetCallback callback) {
        super(stage);
        this.callback = callback;
    }

    @Override
    public void setResult(Boolean result) {
        // True claims the parent reward. False shows a warning dialog on this stage. In both
        // cases the result is then forwarded.
        if (result) {
            PlayerActions.player.getReferrer().claimReward();
        } else {
            Dialog.info(TextManager.getText("ui", "dialog.warning"),
                    TextManager.getText("ui", "referrer.parent_not_found"))
                    .show(stage);
        }

        callback.onSuccess(result);
    }
}
