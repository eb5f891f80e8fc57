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
        // Moves to the x and y held in the mail's content, then closes the report page.
        PlayerActions.moveTo(mail.getMessageContent().x, mail.getMessageContent().y);
        reportPage.close();
    }
}
