/*
 * Checks the three mail fields on tap and sends the mail through MailManager with a
 * SendMailCallback.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.ui.input.TapGestureListener;

class SendMailClickListener extends TapGestureListener {
    final MailWritePanel panel;

    SendMailClickListener(final MailWritePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        String to = this.panel.receiverInput.getTextString();
        String subject = this.panel.titleInput.getTextString();
        String message = this.panel.messageInput.getTextString();
        // The checks run receiver, then title, then message. The first field that is null or empty
        // shows its warning and stops the tap, so each tap shows at most one warning.
        if (to == null || to.length() == 0) {
            MailWritePanel.showWarning(this.panel, TextManager.getText("ui", "mail.empty.receiver"));
            return;
        }
        if (subject == null || subject.length() == 0) {
            MailWritePanel.showWarning(this.panel, TextManager.getText("ui", "mail.empty.title"));
            return;
        }
        if (message == null || message.length() == 0) {
            MailWritePanel.showWarning(this.panel, TextManager.getText("ui", "mail.empty.message"));
            return;
        }
        final SendMailCallback callback = new SendMailCallback(this, this.panel.getStage());
        // Alliance mail passes only the subject and message. The receiver text, which the panel
        // fills with a caption, is checked but not sent.
        if (this.panel.toAlliance) {
            MailManager.sendAllianceMail(subject, message, callback);
        } else {
            MailManager.sendMail(to, subject, message, callback);
        }
    }
}
