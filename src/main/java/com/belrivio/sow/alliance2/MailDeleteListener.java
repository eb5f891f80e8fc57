/*
 * Handles a tap on an opened mail's delete control. It asks MailManager to delete the mail and
 * then dismisses the MailReportPage that was showing it.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.ui.input.TapGestureListener;

class MailDeleteListener extends TapGestureListener {
    final MailReportPage reportPage;
    final Mail mail;

    MailDeleteListener(MailReportPage reportPage, Mail mail) {
        this.reportPage = reportPage;
        this.mail = mail;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The delete request is issued first, then the report page closes.
        MailManager.deleteMail(mail);
        reportPage.dismiss();
    }
}
