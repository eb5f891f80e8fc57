/*
 * Tap handler for reporting an opened mail's sender. It requires a mail whose message content
 * holds a sender, because both the sender id and the sender name are read from
 * getMessageContent().
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class MailReportListener extends TapGestureListener {
    final MailReportPage reportPage;
    final Mail mail;

    MailReportListener(MailReportPage reportPage, Mail mail) {
        this.reportPage = reportPage;
        this.mail = mail;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Bans the mail's sender by id and name, then closes the report page.
        PlayerActions.banUser(mail.getMessageContent().senderId, mail.getMessageContent().senderName);
        reportPage.dismiss();
    }
}
