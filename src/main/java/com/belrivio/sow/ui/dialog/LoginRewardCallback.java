/*
 * Completion handler for a login reward claim: once the claim finishes, it shows the acquired
 * reward in a popup and rebuilds the login reward dialog that started the claim.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;

class LoginRewardCallback extends OverlayCallback<Reward> {
    final LoginRewardClickListener listener;

    LoginRewardCallback(LoginRewardClickListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        AcquiredRewardDialog dialog = new AcquiredRewardDialog();
        dialog.showAcquiredDialog(TextManager.getText("ui", "login.reward.dialog.title"),
                TextManager.getText("ui", "login.reward.dialog.message"), getResult());
        // The owning dialog is reached through the listener, so the popup goes on that dialog's
        // stage and the rebuild can reflect the claim.
        dialog.show(listener.owner.getStage());
        listener.owner.rebuild();
    }
}
