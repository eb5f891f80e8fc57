/*
 * Appends a page of mails fetched from the server to the manager's per-category lists. It raises a
 * mail-received event for the requested category, dismisses the optional loading spinner, and then
 * notifies the delegate.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.ui.dialog.Spinner2;
import com.belrivio.sow.visual.GameEvent;

final class MailLoadCallback extends ChainedCallback<Mail[]> {
    final MailCategory category;
    final Spinner2 onLoaded;

    MailLoadCallback(NetCallback delegate, MailCategory category, Spinner2 onLoaded) {
        super(delegate);
        this.category = category;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onSuccess(Mail[] mails) {
        if (mails.length > 0) {
            for (Mail mail : mails) {
                // Each mail goes to the list of its own category, which may differ from the
                // requested one.
                MailManager.getMails(mail.getCategory()).add(mail);
            }
            GameServices.getResourceManager().dispatch(GameEvent.MailReceived, category);
        }
        if (onLoaded != null) {
            onLoaded.dismiss();
        }
        super.onSuccess(mails);
    }
}
