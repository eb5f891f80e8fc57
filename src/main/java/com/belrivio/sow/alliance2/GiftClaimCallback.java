/*
 * Receives the result of the attachment claim that GiftClaimListener starts. After the base
 * completion handling, if a Reward came back, it shows an acquired-reward dialog with the
 * localized gift title and message on the stage of the listener's report page.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.api.OverlayCallback;

class GiftClaimCallback extends OverlayCallback<Reward> {
    final GiftClaimListener listener;

    GiftClaimCallback(GiftClaimListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // A null result means nothing was granted, so no dialog is shown.
        if (getResult() != null) {
            AcquiredRewardDialog dialog = new AcquiredRewardDialog();
            dialog.showAcquiredDialog(
                    TextManager.getText("ui", "mail.acquire.gift.title"),
                    TextManager.getText("ui", "mail.acquire.gift.message"),
                    getResult());
            dialog.show(listener.reportPage.getStage());
        }
    }
}
