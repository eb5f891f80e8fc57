/*
 * Handles taps on a mail's gift-claim button by asking MailManager to claim the mail's attachment,
 * with a GiftClaimCallback that later reports the reward.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.ui.input.TapGestureListener;

class GiftClaimListener extends TapGestureListener {
    final MailReportPage reportPage;
    final Button button;
    final Mail mail;

    GiftClaimListener(MailReportPage reportPage, Button button, Mail mail) {
        this.reportPage = reportPage;
        this.button = button;
        this.mail = mail;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The button is disabled before the request, so further taps are ignored while it stays
        // disabled and no second claim is sent.
        if (!button.isDisabled()) {
            button.setDisabled(true);
            MailManager.claimAttachment(mail, new GiftClaimCallback(this, reportPage.getStage()));
        }
    }
}
